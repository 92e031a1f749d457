// Stand-in backend print centers: nearest, recent and favourite locations.
package server;

import static server.ArcServer.ISHIP;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;
import static server.ArcServer.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Print centers come from catalogue.json ("centers" of each region: coordinates, hours, phones).
 * getBranchLocations carries no position, so the centers come in the region's order and the app
 * sorts them by distance from the device. Recent centers are those of the user's orders, newest
 * first; favourites are kept per user (Store, locations section).
 */
public final class LocationRoutes {

    private LocationRoutes() {
    }

    static void register() {
        route("GET", ISHIP + "api/printfile/branchlocations", c -> ok("Branch locations", store().region(c.region()).getAsJsonArray("centers")));
        route("GET", ISHIP + "api/user/location/recent", LocationRoutes::recent);
        route("GET", ISHIP + "api/user/location/favourite", LocationRoutes::favourites);
        route("PUT", ISHIP + "api/user/location/favourite", LocationRoutes::updateFavourite);
    }

    private static String userId(ArcServer.Call c) {
        JsonObject user = store().user(c.token());
        return user == null ? null : user.get("UserID").getAsString();
    }

    /** The center an order was placed at: its AccountAddressID, or PSPInfo.ReproAccountAddressID. */
    private static int centerOf(JsonObject order) {
        if (order.has("AccountAddressID")) return order.get("AccountAddressID").getAsInt();
        JsonElement psp = order.get("PSPInfo");
        if (psp != null && psp.isJsonObject() && psp.getAsJsonObject().has("ReproAccountAddressID")) {
            return psp.getAsJsonObject().get("ReproAccountAddressID").getAsInt();
        }
        return 0;
    }

    /** Up to limit distinct centers of the user's orders, the latest order first. */
    private static ArcServer.Reply recent(ArcServer.Call c) {
        String user = userId(c);
        if (user == null) return error(401, "Please sign in");
        int limit = c.intQuery("limit", 5);
        List<JsonObject> orders;
        synchronized (store().orders()) {
            orders = new ArrayList<>(store().orders());
        }
        List<Integer> seen = new ArrayList<>();
        JsonArray result = new JsonArray();
        for (int i = orders.size() - 1; i >= 0 && result.size() < limit; i--) {
            JsonObject order = orders.get(i);
            if (!order.has("UserID") || !user.equals(order.get("UserID").getAsString())) continue;
            int id = centerOf(order);
            JsonObject center = store().center(id);
            if (center != null && !seen.contains(id)) {
                seen.add(id);
                result.add(center);
            }
        }
        return ok("Recent locations", result);
    }

    private static ArcServer.Reply favourites(ArcServer.Call c) {
        String user = userId(c);
        return user == null ? error(401, "Please sign in") : ok("Favourite locations", store().favouriteCenters(user));
    }

    /** MakeFav 1 adds the center to the user's favourites, 0 removes it. */
    private static ArcServer.Reply updateFavourite(ArcServer.Call c) {
        String user = userId(c);
        if (user == null) return error(401, "Please sign in");
        JsonObject body = c.json();
        if (!body.has("ReproAccountAddressID") || !body.has("MakeFav")) return error(400, "MakeFav and ReproAccountAddressID are required");
        JsonObject center = store().center(body.get("ReproAccountAddressID").getAsInt());
        if (center == null) return error(404, "No such location");
        JsonArray favourites = store().favouriteCenters(user);
        synchronized (favourites) {
            JsonElement existing = null;
            for (JsonElement f : favourites) {
                if (f.getAsJsonObject().get("ReproAccountAddressID").equals(center.get("AccountAddressID"))) existing = f;
            }
            if (body.get("MakeFav").getAsInt() == 1 && existing == null) {
                JsonObject favourite = new JsonObject();
                favourite.addProperty("UserFavoriteID", store().nextFavouriteId());
                favourite.add("ReproAccountAddressID", center.get("AccountAddressID"));
                favourite.add("ReproPWAccountID", center.get("PWAccountID"));
                favourites.add(favourite);
            } else if (body.get("MakeFav").getAsInt() == 0 && existing != null) {
                favourites.remove(existing);
            }
        }
        return ok(body.get("MakeFav").getAsInt() == 1 ? "Added to favourites" : "Removed from favourites", favourites);
    }
}
