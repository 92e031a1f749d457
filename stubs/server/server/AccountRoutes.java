// Stand-in backend accounts: sign-up, sign-in (access tokens checked through Store.user), log-out, the guest cart merge, passwords (change, reset by e-mailed code), the profile photo upload and account deletion (password + e-mailed code).
package server;

import static server.ArcServer.USER;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountRoutes {

    private static final AtomicInteger ids = new AtomicInteger(1000);
    private static final SecureRandom random = new SecureRandom();

    private AccountRoutes() {
    }

    static void register() {
        route("POST", USER + "api/auth/signup", AccountRoutes::signUp);
        route("POST", USER + "api/auth/login", AccountRoutes::login);
        route("GET", USER + "api/auth/logout", AccountRoutes::logout);
        route("PUT", USER + "api/cart/merge", AccountRoutes::mergeCart);
        route("PUT", USER + "api/profile/change/password", AccountRoutes::changePassword);
        route("POST", USER + "api/auth/forget/password", AccountRoutes::forgotPassword);
        route("PUT", USER + "api/auth/validate/otp", AccountRoutes::validateCode);
        route("POST", USER + "api/auth/set/password", AccountRoutes::setPassword);
        route("PUT", USER + "api/profile/image/upload", AccountRoutes::uploadProfileImage);
        route("POST", USER + "api/otp", AccountRoutes::sendDeleteCode);
        route("DELETE", USER + "api/profile", AccountRoutes::deleteAccount);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    public static String hash(String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ArcServer.Reply signUp(ArcServer.Call c) {
        JsonObject in = c.json();
        String email = text(in, "email").toLowerCase();
        String password = text(in, "password");
        if (email.isEmpty() || password.isEmpty() || text(in, "FirstName").isEmpty()) {
            return error(400, "Email, password and first name are required");
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserID", ids.incrementAndGet());
        user.addProperty("Email", email);
        user.addProperty("FirstName", text(in, "FirstName"));
        user.addProperty("LastName", text(in, "LastName"));
        user.addProperty("FullName", (text(in, "FirstName") + " " + text(in, "LastName")).trim());
        user.addProperty("Phone", text(in, "mobile"));
        user.addProperty("RegionID", ArcServer.store().region(c.region()).getAsJsonObject("config").get("RegionID").getAsInt());
        if (!ArcServer.store().addAccount(email, hash(password), user)) {
            return error(409, "An account with this email already exists");
        }
        return signedIn(user, "Account created");
    }

    private static ArcServer.Reply login(ArcServer.Call c) {
        JsonObject in = c.json();
        JsonObject account = ArcServer.store().account(text(in, "email").toLowerCase());
        if (account == null || !account.get("password").getAsString().equals(hash(text(in, "password")))) {
            ArcServer.Reply reply = error(422, "Invalid email or password");
            JsonObject result = new JsonObject();
            result.addProperty("captcha", false);
            ((JsonObject) reply.json).add("result", result);
            return reply;
        }
        return signedIn(account.getAsJsonObject("user"), "Logged in");
    }

    /** A new session: ClsLoginResponse with the token and ClsUserData (user, lastLogin, UserID, SessionID). */
    static ArcServer.Reply signedIn(JsonObject user, String message) {
        String token = UUID.randomUUID().toString();
        ArcServer.store().addUser(token, user);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.addProperty("lastLogin", System.currentTimeMillis());
        data.add("UserID", user.get("UserID"));
        data.addProperty("SessionID", UUID.randomUUID().toString());
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("socialLogin", false);
        result.add("data", data);
        JsonObject body = new JsonObject();
        body.addProperty("_status_Code", "200");
        body.addProperty("_status", "success");
        body.addProperty("message", message);
        body.add("result", result);
        return new ArcServer.Reply(200, body);
    }

    private static ArcServer.Reply logout(ArcServer.Call c) {
        if (!ArcServer.store().removeUser(c.token())) return error(498, "Session expired, please sign in again");
        return ok("Logged out", new JsonObject());
    }

    /** Moves the guest cart of the device (ClientID) into the signed-in user's cart. */
    private static ArcServer.Reply mergeCart(ArcServer.Call c) {
        if (ArcServer.store().user(c.token()) == null) return error(498, "Session expired, please sign in again");
        List<JsonObject> guest = ArcServer.store().cart(c.header("ClientID"));
        List<JsonObject> cart = ArcServer.store().cart(c.token());
        synchronized (guest) {
            cart.addAll(guest);
            guest.clear();
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", cart.size());
        return ok("Cart merged", result);
    }

    /** Stores the new password of the signed-in user once the old one matches. */
    private static ArcServer.Reply changePassword(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(498, "Session expired, please sign in again");
        JsonObject in = c.json();
        JsonObject account = ArcServer.store().account(user.get("Email").getAsString());
        if (account == null || !account.get("password").getAsString().equals(hash(text(in, "old_password")))) {
            return error(422, "Invalid old password");
        }
        if (text(in, "new_password").isEmpty()) return error(400, "New password is required");
        account.addProperty("password", hash(text(in, "new_password")));
        return ok("Password updated", new JsonObject());
    }

    /** Issues a 4-digit code for a known e-mail (sent by mail in the real service, kept in Store here). */
    private static ArcServer.Reply forgotPassword(ArcServer.Call c) {
        String email = text(c.json(), "Email").toLowerCase();
        if (ArcServer.store().account(email) == null) return error(404, "No account found with this email");
        ArcServer.store().resetCodes().put(email, String.format("%04d", random.nextInt(10000)));
        return ok("Verification code sent to " + email, new JsonObject());
    }

    /** Checks the code (sent as a number) and answers with a one-time RequestToken for set/password. */
    private static ArcServer.Reply validateCode(ArcServer.Call c) {
        JsonObject in = c.json();
        String email = text(in, "Email").toLowerCase();
        String code = ArcServer.store().resetCodes().get(email);
        if (code == null || !in.has("OTP") || in.get("OTP").isJsonNull() || in.get("OTP").getAsInt() != Integer.parseInt(code)) {
            return error(422, "Invalid verification code");
        }
        ArcServer.store().resetCodes().remove(email);
        String token = UUID.randomUUID().toString();
        ArcServer.store().resetTokens().put(token, email);
        JsonObject result = new JsonObject();
        result.addProperty("RequestToken", token);
        return ok("Email verified", result);
    }

    private static ArcServer.Reply setPassword(ArcServer.Call c) {
        JsonObject in = c.json();
        if (text(in, "Password").isEmpty()) return error(400, "Password is required");
        String email = ArcServer.store().resetTokens().remove(text(in, "RequestToken"));
        if (email == null) return error(498, "Reset link expired, please request a new code");
        ArcServer.store().account(email).addProperty("password", hash(text(in, "Password")));
        return ok("Password reset successfully", new JsonObject());
    }

    /** Keeps the multipart part "file" as the user's profile image; answers with its name under the image server. */
    private static ArcServer.Reply uploadProfileImage(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(498, "Session expired, please sign in again");
        String type = c.header("Content-Type");
        String multipart = new String(c.raw, StandardCharsets.ISO_8859_1);
        int start = multipart.indexOf("name=\"file\"");
        int data = multipart.indexOf("\r\n\r\n", Math.max(start, 0)) + 4;
        int end = type.contains("boundary=") ? multipart.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), data) : -1;
        if (start < 0 || end <= data) return error(400, "Image file is required");
        String name = "profile-" + user.get("UserID").getAsString() + "-" + UUID.randomUUID();
        ArcServer.store().images().put(name, multipart.substring(data, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject fields = new JsonObject();
        fields.addProperty("ProfileImageURL", name);
        ArcServer.store().updateUser(c.token(), fields);
        return ok("Profile image updated", new JsonPrimitive(name));
    }

    /** Issues a 4-digit code to delete the signed-in account (sent by mail in the real service, kept in Store here). */
    private static ArcServer.Reply sendDeleteCode(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(498, "Session expired, please sign in again");
        String email = user.get("Email").getAsString();
        ArcServer.store().deleteCodes().put(email, String.format("%04d", random.nextInt(10000)));
        return ok("Verification code sent to " + email, new JsonObject());
    }

    /** Deletes the signed-in account once its password and the code sent (as a number) match. */
    private static ArcServer.Reply deleteAccount(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(498, "Session expired, please sign in again");
        JsonObject in = c.json();
        String email = user.get("Email").getAsString();
        JsonObject account = ArcServer.store().account(email);
        if (account == null || !account.get("password").getAsString().equals(hash(text(in, "password")))) {
            return error(422, "Invalid password");
        }
        String code = ArcServer.store().deleteCodes().get(email);
        if (code == null || !in.has("otp") || in.get("otp").getAsInt() != Integer.parseInt(code)) {
            return error(422, "Invalid verification code");
        }
        ArcServer.store().deleteCodes().remove(email);
        ArcServer.store().removeAccount(email);
        return ok("Account deleted successfully", new JsonObject());
    }
}
