// Stand-in backend social sign-in (Google): api/auth/social-login links, finds or creates the account of a Google token; oauth2/v4/token stands in for Google's code exchange.
package server;

import static server.ArcServer.USER;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register() {
        route("POST", "/oauth2/v4/token", SocialRoutes::exchangeCode);
        route("POST", USER + "api/auth/social-login", SocialRoutes::socialLogin);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    /** Google's token endpoint: a one-time server auth code (form field code) becomes an access token of the same Google account. */
    private static ArcServer.Reply exchangeCode(ArcServer.Call c) {
        String code = "";
        // Only the code form field is read; grant_type, client_id, client_secret and redirect_uri
        // are ignored, whereas Google's token endpoint rejects a request whose client credentials
        // or grant type are missing or wrong.
        for (String pair : c.body.split("&")) {
            if (pair.startsWith("code=")) code = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
        }
        String email = ArcServer.store().googleCodes().remove(code);
        JsonObject body = new JsonObject();
        if (email == null) {
            body.addProperty("error", "invalid_grant");
            return new ArcServer.Reply(400, body);
        }
        String token = UUID.randomUUID().toString();
        // The token is stored with no expiry and never removed, so it keeps working past the
        // expires_in it reports, unlike a Google access token, which stops working once that
        // lifetime passes.
        ArcServer.store().googleTokens().put(token, email);
        body.addProperty("access_token", token);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", 3599);
        return new ArcServer.Reply(200, body);
    }

    /**
     * The Google e-mail of accessToken: its linked account signs in; an unlinked account asks for its
     * password (SOCIAL_PROVIDER_NOT_FOUND), then links; a new user needs a phone (PHONE_OR_EMAIL_MISSING).
     */
    private static ArcServer.Reply socialLogin(ArcServer.Call c) {
        JsonObject in = c.json();
        String email = ArcServer.store().googleTokens().get(text(in, "accessToken"));
        if (email == null) return error(401, "Invalid Google token");
        JsonObject account = ArcServer.store().account(email);
        if (account == null) {
            if (text(in, "phone").isEmpty()) return ok("PHONE_OR_EMAIL_MISSING", new JsonObject());
            JsonObject user = new JsonObject();
            user.addProperty("UserID", email.hashCode() & 0xffffff);
            user.addProperty("Email", email);
            user.addProperty("FirstName", text(in, "givenName"));
            user.addProperty("LastName", text(in, "familyName"));
            user.addProperty("FullName", text(in, "displayName"));
            user.addProperty("Phone", text(in, "phone"));
            user.addProperty("RegionID", ArcServer.store().region(c.region()).getAsJsonObject("config").get("RegionID").getAsInt());
            if (!ArcServer.store().addAccount(email, "", user)) return error(409, "An account with this email already exists");
            account = ArcServer.store().account(email);
        } else if (!account.has("google")) {
            if (text(in, "password").isEmpty()) return ok("SOCIAL_PROVIDER_NOT_FOUND", new JsonObject());
            if (!account.get("password").getAsString().equals(AccountRoutes.hash(text(in, "password")))) {
                return error(422, "Invalid password");
            }
        }
        account.addProperty("google", email);
        ArcServer.Reply reply = AccountRoutes.signedIn(account.getAsJsonObject("user"), "Logged in");
        ((JsonObject) reply.json).getAsJsonObject("result").addProperty("socialLogin", true);
        return reply;
    }
}
