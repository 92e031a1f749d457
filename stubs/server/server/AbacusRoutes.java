// Stand-in backend print retrieval: the print server's e-mail / PIN verification and job store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The print server under ABACUS (the app's Abacus base URL: a machine's AbacusWebServiceURL, then the redirect
 * GetAbacusServerURL answers, both reaching it through ServerUrl.of) and the e-mail code of the iship host.
 * Print accounts are kept by e-mail (store().abacusAccounts(): UserName, UserID, Mode 1-7, PIN, Password);
 * Validate passes only an e-mail whose code was verified and a token Authenticate issued; the jobs of a
 * print user (store().abacusJobs(UserName)) are held until ProcessJob deletes (1), prints (2) or prints
 * and deletes (3) them; a print goes into store().abacusPrinted() with the settings it was sent with.
 */
public final class AbacusRoutes {

    public static final String ABACUS = "/abacus/";
    static final int DELETE = 1, PRINT = 2, PRINT_DELETE = 3;

    private AbacusRoutes() {
    }

    static void register() {
        ArcServer.route("POST", ArcServer.ISHIP + "api/send/auth/otp", AbacusRoutes::sendCode);
        ArcServer.route("PUT", ArcServer.ISHIP + "api/validate/auth/otp", AbacusRoutes::checkCode);
        route("GetAbacusServerURL", AbacusRoutes::serverUrl);
        route("Validate", AbacusRoutes::validate);
        route("Authenticate", AbacusRoutes::authenticate);
        route("GetJobStore", AbacusRoutes::jobStore);
        route("UploadExternalFile", AbacusRoutes::upload);
        route("ProcessJob", AbacusRoutes::processJob);
    }

    private static void route(String path, java.util.function.Function<ArcServer.Call, ArcServer.Reply> handler) {
        ArcServer.route("POST", ABACUS + "ARCApp/" + path, c -> {
            synchronized (ArcServer.store().abacusAccounts()) {
                return handler.apply(c);
            }
        });
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static ArcServer.Reply result(boolean success, String message, JsonObject fields) {
        JsonObject result = fields == null ? new JsonObject() : fields;
        result.addProperty("Success", success);
        result.addProperty("Message", message);
        JsonObject body = new JsonObject();
        body.add("Result", result);
        return new ArcServer.Reply(200, body);
    }

    /** The e-mail of the signed-in user the iship call comes from, null for a guest. */
    private static String email(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        return user == null ? null : str(user, "Email");
    }

    /** A four-digit code for the signed-in user's e-mail (the app sends the digits as one number). */
    private static ArcServer.Reply sendCode(ArcServer.Call c) {
        String email = email(c);
        if (email == null) return ArcServer.error(401, "Sign in first");
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
        // Unlike the real service, which e-mails the code to the user, this stub only keeps it in
        // store().abacusCodes(), where checkCode (or a test) reads it back; the reply message is
        // sent all the same.
        ArcServer.store().abacusCodes().put(email, code);
        return ArcServer.ok("Verification code sent to " + email, new JsonObject());
    }

    private static ArcServer.Reply checkCode(ArcServer.Call c) {
        String email = email(c);
        JsonObject in = c.json();
        String code = email == null ? null : ArcServer.store().abacusCodes().get(email);
        if (code == null || !in.has("OTP") || in.get("OTP").getAsInt() != Integer.parseInt(code)) {
            return ArcServer.error(400, "Invalid verification code");
        }
        ArcServer.store().abacusCodes().remove(email);
        ArcServer.store().abacusVerified().add(email);
        return ArcServer.ok("Verified", new JsonObject());
    }

    /** The machine (by serial) that has a print server, or null. */
    private static JsonObject printer(String serial) {
        for (JsonObject m : ArcServer.store().mpsMachines().values()) {
            if (!serial.isEmpty() && serial.equals(str(m, "SerialNumber")) && !str(m, "AbacusServer").isEmpty()) return m;
        }
        return null;
    }

    /** Points the app at this server's print server path, for a machine that has one. */
    private static ArcServer.Reply serverUrl(ArcServer.Call c) {
        JsonObject in = c.json().getAsJsonObject("ARCRequest");
        if (printer(str(in, "SerialNumber")) == null) return result(false, "No print server for this device", null);
        JsonObject out = new JsonObject();
        out.addProperty("RedirectBaseURL", ArcServer.url() + ABACUS);
        return result(true, "", out);
    }

    /** The print user the AbacusToken header was issued to, null when none. */
    private static JsonObject tokenUser(ArcServer.Call c) {
        String email = ArcServer.store().abacusTokens().get(c.header("AbacusToken"));
        return email == null ? null : ArcServer.store().abacusAccounts().get(email);
    }

    private static JsonObject session(JsonObject account, String token) {
        JsonObject out = new JsonObject();
        out.addProperty("AbacusToken", token);
        out.addProperty("ClientToken", token);
        out.addProperty("AbacusUserName", str(account, "UserName"));
        out.addProperty("AbacusUserID", str(account, "UserID"));
        return out;
    }

    private static ArcServer.Reply validate(ArcServer.Call c) {
        JsonObject in = c.json().getAsJsonObject("ARCRequest");
        String email = str(in, "Email");
        JsonObject account = ArcServer.store().abacusAccounts().get(email);
        if (account == null) return result(false, "No print account for " + email, null);
        if (!ArcServer.store().abacusVerified().contains(email)) return result(false, "E-mail not verified", null);
        String token = str(in, "ClientToken");
        if (email.equals(ArcServer.store().abacusTokens().get(token))) return result(true, "", session(account, token));
        JsonObject out = new JsonObject();
        out.addProperty("RequiredAuthenticationMode", account.get("Mode").getAsInt());
        return result(false, "Authentication required", out);
    }

    /** Checks the fields of the account's mode: 1, 6, 7 PIN; 2 user/password; 3 user/PIN; 4 e-mail/password; 5 e-mail/PIN. */
    private static ArcServer.Reply authenticate(ArcServer.Call c) {
        JsonObject in = c.json().getAsJsonObject("ARCRequest");
        String email = str(in, "Email");
        JsonObject account = ArcServer.store().abacusAccounts().get(email);
        if (account == null) return result(false, "No print account for " + email, null);
        int mode = account.get("Mode").getAsInt();
        String key = str(in, "Userkey");
        boolean pin = str(account, "PIN").equals(str(in, "PIN")), password = str(account, "Password").equals(str(in, "Passkey"));
        boolean user = str(account, "UserName").equals(key), mail = email.equalsIgnoreCase(key);
        boolean ok = String.valueOf(mode).equals(str(in, "AuthenticationMode")) && (
                mode == 2 ? user && password : mode == 3 ? user && pin : mode == 4 ? mail && password
                        : mode == 5 ? mail && pin : pin);
        if (!ok) {
            JsonObject out = new JsonObject();
            out.addProperty("RequiredAuthenticationMode", mode);
            return result(false, "Wrong credentials", out);
        }
        String token = UUID.randomUUID().toString();
        ArcServer.store().abacusTokens().put(token, email);
        return result(true, "", session(account, token));
    }

    private static ArcServer.Reply jobStore(ArcServer.Call c) {
        JsonObject user = tokenUser(c);
        JsonObject in = c.json().getAsJsonObject("ARCRequest");
        if (user == null || !str(user, "UserName").equals(str(in, "UserName"))) return ArcServer.error(401, "Not authenticated");
        JsonArray jobs = new JsonArray();
        for (JsonObject job : ArcServer.store().abacusJobs(str(user, "UserName"))) jobs.add(job.deepCopy());
        JsonObject out = new JsonObject();
        out.add("JobStoreList", jobs);
        return result(true, "", out);
    }

    /** Keeps a phone file (parts fileid, filesize, FileName) for the print user until it is printed. */
    private static ArcServer.Reply upload(ArcServer.Call c) {
        JsonObject user = tokenUser(c);
        if (user == null) return ArcServer.error(401, "Not authenticated");
        String type = c.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(c.raw, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        String fileName = "";
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) fileName = file.group(1);
            parts.put(name.group(1), part.substring(split + 4, part.length() - 2));
        }
        String id = parts.getOrDefault("fileid", ""), data = parts.get("FileName");
        if (id.isEmpty() || data == null || !String.valueOf(data.length()).equals(parts.get("filesize"))) {
            return result(false, "Incomplete file", null);
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("JobID", id);
        kept.addProperty("JobName", fileName);
        kept.addProperty("FileSize", data.length());
        kept.addProperty("UserName", str(user, "UserName"));
        ArcServer.store().abacusFiles().put(id, kept);
        ArcServer.store().abacusFileBytes().put(id, data.getBytes(StandardCharsets.ISO_8859_1));
        return result(true, "File uploaded", null);
    }

    /** Deletes, prints, or prints and deletes each job of the list at the printer given; all or nothing. */
    private static ArcServer.Reply processJob(ArcServer.Call c) {
        JsonObject user = tokenUser(c);
        if (user == null) return ArcServer.error(401, "Not authenticated");
        JsonObject in = c.json().getAsJsonObject("ProcessJobstoreRequest");
        List<JsonObject> held = ArcServer.store().abacusJobs(str(user, "UserName"));
        JsonArray list = in.getAsJsonArray("JobList");
        if (list == null || list.size() == 0) return result(false, "No jobs", null);
        for (JsonElement e : list) {
            JsonObject job = e.getAsJsonObject();
            if (find(held, job) == null) return result(false, "Unknown job " + str(job, "JobID"), null);
            if (job.get("Action").getAsInt() != DELETE && printer(str(in, "PrinterSerial")) == null) {
                return result(false, "Unknown printer", null);
            }
        }
        for (JsonElement e : list) {
            JsonObject job = e.getAsJsonObject();
            JsonObject kept = find(held, job);
            int action = job.get("Action").getAsInt();
            // A real print server sends the job to the printer; this stub prints nothing and only
            // records the job, with the settings it was sent with, in store().abacusPrinted().
            if (action == PRINT || action == PRINT_DELETE) {
                JsonObject printed = new JsonObject();
                for (String k : new String[]{"JobID", "Color", "Duplex", "Copies", "IsExternalFile"}) printed.add(k, job.get(k));
                printed.addProperty("JobName", str(kept, "JobName"));
                printed.addProperty("UserName", str(user, "UserName"));
                printed.addProperty("PrinterIP", str(in, "PrinterIP"));
                printed.addProperty("PrinterSerial", str(in, "PrinterSerial"));
                ArcServer.store().abacusPrinted().add(printed);
            }
            if (action == DELETE || action == PRINT_DELETE) {
                held.remove(kept);
                ArcServer.store().abacusFiles().remove(str(job, "JobID"));
            }
        }
        return result(true, list.size() + " job(s) processed", null);
    }

    /** A held job of the user, or the user's uploaded file for an external one. */
    private static JsonObject find(List<JsonObject> held, JsonObject job) {
        String id = str(job, "JobID");
        if (job.has("IsExternalFile") && job.get("IsExternalFile").getAsBoolean()) {
            JsonObject file = ArcServer.store().abacusFiles().get(id);
            return held == ArcServer.store().abacusJobs(str(file, "UserName")) ? file : null;
        }
        for (JsonObject h : held) if (id.equals(str(h, "JobID"))) return h;
        return null;
    }
}
