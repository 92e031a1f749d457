// Stand-in backend newsletters: list per region and read flags per user.
package server;

import static server.ArcServer.ISHIP;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register() {
        route("GET", ISHIP + "api/newsletter/get", NewsRoutes::list);
        route("GET", ISHIP + "api/newsletter/details/get", NewsRoutes::details);
        route("PUT", ISHIP + "api/newsletter/mark/read", NewsRoutes::markRead);
    }

    /** The user's region: the one whose config has the user's RegionID (en-us when none does). */
    private static String region(JsonObject user) {
        int regionId = user.has("RegionID") ? user.get("RegionID").getAsInt() : 1;
        for (String region : new String[] {"en-us", "en-in"}) {
            if (ArcServer.store().region(region).getAsJsonObject("config").get("RegionID").getAsInt() == regionId) return region;
        }
        return "en-us";
    }

    private static List<JsonObject> newsletters(JsonObject user) {
        List<JsonObject> all = ArcServer.store().newsletters(region(user));
        synchronized (all) {
            List<JsonObject> copy = new ArrayList<>(all);
            copy.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            return copy;
        }
    }

    /** data is {"page": n, "record_limit": m} sealed with the served key; the region's newsletters newest first, each with the user's read flag. */
    private static ArcServer.Reply list(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(401, "Sign in to read the newsletters");
        int page, limit;
        try {
            JsonObject data = JsonParser.parseString(ArcServer.decrypt(c.query.getOrDefault("data", ""))).getAsJsonObject();
            page = Math.max(data.get("page").getAsInt(), 1);
            limit = Math.max(data.get("record_limit").getAsInt(), 0);
        } catch (Exception e) {
            return error(400, "page and record_limit are required");
        }
        List<JsonObject> all = newsletters(user);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && result.size() < limit; i++) {
            JsonObject row = new JsonObject();
            row.add("_id", all.get(i).get("_id"));
            row.add("subject", all.get(i).get("subject"));
            row.add("date", all.get(i).get("date"));
            row.addProperty("read", ArcServer.store().newsRead(user.get("UserID").getAsString()).contains(all.get(i).get("_id").getAsString()));
            result.add(row);
        }
        return ok("Newsletters", result);
    }

    private static JsonObject find(JsonObject user, String id) {
        for (JsonObject news : newsletters(user)) if (news.get("_id").getAsString().equals(id)) return news;
        return null;
    }

    private static ArcServer.Reply details(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(401, "Sign in to read the newsletters");
        JsonObject news = find(user, c.query.getOrDefault("NewsLetterID", ""));
        return news == null ? error(404, "No such newsletter") : ok("Newsletter", news);
    }

    /** Body {"newsLetterId": id}: the user has read it. */
    private static ArcServer.Reply markRead(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(401, "Sign in to read the newsletters");
        String id = c.json().has("newsLetterId") ? c.json().get("newsLetterId").getAsString() : "";
        if (find(user, id) == null) return error(404, "No such newsletter");
        ArcServer.store().newsRead(user.get("UserID").getAsString()).add(id);
        return ok("Marked read", new JsonObject());
    }
}
