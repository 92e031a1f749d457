// Stand-in backend profile: personal info, delivery addresses and the country / state lists.
package server;

import static server.ArcServer.ISHIP;
import static server.ArcServer.USER;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicInteger;

public final class ProfileRoutes {

    /** Countries (ClsCountry.Result) with their states (ClsState.Result); the ids are those of the regions' configs. */
    private static final JsonArray PLACES = JsonParser.parseString("""
            [{"CountryID": 231, "CountryName": "United States", "CountryCode": "US", "TelephoneCode": "1", "states": [
               {"StateID": 3901, "StateName": "California", "StateCode": "CA"},
               {"StateID": 3902, "StateName": "New York", "StateCode": "NY"},
               {"StateID": 3903, "StateName": "Texas", "StateCode": "TX"}]},
             {"CountryID": 101, "CountryName": "India", "CountryCode": "IN", "TelephoneCode": "91", "states": [
               {"StateID": 1701, "StateName": "Karnataka", "StateCode": "KA"},
               {"StateID": 1702, "StateName": "Maharashtra", "StateCode": "MH"},
               {"StateID": 1703, "StateName": "Tamil Nadu", "StateCode": "TN"}]},
             {"CountryID": 38, "CountryName": "Canada", "CountryCode": "CA", "TelephoneCode": "1", "states": [
               {"StateID": 601, "StateName": "Ontario", "StateCode": "ON"},
               {"StateID": 602, "StateName": "Quebec", "StateCode": "QC"}]}]
            """).getAsJsonArray();

    private static final AtomicInteger addressIds = new AtomicInteger(5000);

    private ProfileRoutes() {
    }

    static void register() {
        route("GET", ISHIP + "api/place/country", ProfileRoutes::countries);
        route("GET", ISHIP + "api/place/state", ProfileRoutes::states);
        route("POST", USER + "api/delivery/address", ProfileRoutes::addAddress);
    }

    /** The place lists are for the app only: partner_id is "dwise-Android" sealed with the served key. */
    private static boolean partner(ArcServer.Call c) {
        try {
            return "dwise-Android".equals(ArcServer.decrypt(c.header("partner_id")));
        } catch (Exception e) {
            return false;
        }
    }

    private static ArcServer.Reply countries(ArcServer.Call c) {
        if (!partner(c)) return error(401, "Unknown partner");
        JsonArray countries = new JsonArray();
        for (JsonElement place : PLACES) {
            JsonObject country = place.getAsJsonObject().deepCopy();
            country.remove("states");
            countries.add(country);
        }
        return ok("Countries", countries);
    }

    /** data is {"CountryID": n} sealed with the served key. */
    private static ArcServer.Reply states(ArcServer.Call c) {
        if (!partner(c)) return error(401, "Unknown partner");
        int countryId;
        try {
            countryId = JsonParser.parseString(ArcServer.decrypt(c.query.getOrDefault("data", ""))).getAsJsonObject().get("CountryID").getAsInt();
        } catch (Exception e) {
            return error(400, "CountryID is required");
        }
        JsonArray states = new JsonArray();
        for (JsonElement place : PLACES) {
            if (place.getAsJsonObject().get("CountryID").getAsInt() != countryId) continue;
            for (JsonElement state : place.getAsJsonObject().getAsJsonArray("states")) {
                JsonObject row = state.getAsJsonObject().deepCopy();
                row.addProperty("CountryID", countryId);
                states.add(row);
            }
        }
        return ok("States", states);
    }

    /** Adds a delivery address (ClsAddDeliveryIn) to the user's list (ClsDeliveryAddressInfo.Result); answers its new id. */
    private static ArcServer.Reply addAddress(ArcServer.Call c) {
        if (ArcServer.store().user(c.token()) == null) return error(498, "Session expired, please sign in again");
        JsonObject address = c.json();
        address.add("Name", address.remove("ContactName"));
        if (address.has("AddressType") && !address.get("AddressType").isJsonNull()) {
            address.addProperty("AddressType", address.get("AddressType").getAsInt());
        }
        boolean isDefault = address.has("IsDefault") && !address.get("IsDefault").isJsonNull() && address.get("IsDefault").getAsInt() == 1;
        address.addProperty("IsDefault", isDefault);
        address.addProperty("UserDeliveryAddressID", addressIds.incrementAndGet());
        JsonArray list = ArcServer.store().addresses(c.token());
        synchronized (list) {
            if (isDefault) {
                for (JsonElement other : list) other.getAsJsonObject().addProperty("IsDefault", false);
            }
            list.add(address);
        }
        JsonObject result = new JsonObject();
        result.add("UserDeliveryAddressID", address.get("UserDeliveryAddressID"));
        return ok("Address added", result);
    }
}
