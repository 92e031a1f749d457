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
        route("PUT", USER + "api/delivery/address", ProfileRoutes::changeAddress);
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
        String refused = refused(address);
        if (refused != null) return error(400, refused);
        stored(address);
        address.addProperty("UserDeliveryAddressID", addressIds.incrementAndGet());
        JsonArray list = ArcServer.store().addresses(c.token());
        synchronized (list) {
            if (address.get("IsDefault").getAsBoolean()) {
                for (JsonElement other : list) other.getAsJsonObject().addProperty("IsDefault", false);
            }
            list.add(address);
        }
        JsonObject result = new JsonObject();
        result.add("UserDeliveryAddressID", address.get("UserDeliveryAddressID"));
        return ok("Address added", result);
    }

    /**
     * PUT: Operation 3 (ClsInputDefaultAddress) deletes the user's address of that UserDeliveryAddressID;
     * any other Operation (ClsAddDeliveryIn, 1 from the edit screen, 0 from ServiceEventUpdate) replaces
     * its fields. IsDefault 1 makes it the user's only default; deleting the default leaves none.
     */
    private static ArcServer.Reply changeAddress(ArcServer.Call c) {
        if (ArcServer.store().user(c.token()) == null) return error(498, "Session expired, please sign in again");
        JsonObject request = c.json();
        int id = number(request, "UserDeliveryAddressID");
        JsonArray list = ArcServer.store().addresses(c.token());
        synchronized (list) {
            JsonObject address = null;
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("UserDeliveryAddressID").getAsInt() == id) address = e.getAsJsonObject();
            }
            if (address == null) return error(404, "No such delivery address");
            if (number(request, "Operation") == 3) {
                list.remove(address);
                return ok("Address deleted", new JsonObject());
            }
            String refused = refused(request);
            if (refused != null) return error(400, refused);
            stored(request);
            if (request.get("IsDefault").getAsBoolean()) {
                for (JsonElement other : list) other.getAsJsonObject().addProperty("IsDefault", false);
            }
            for (String key : request.keySet()) {
                if (!key.equals("UserDeliveryAddressID") && !key.equals("Operation")) address.add(key, request.get(key));
            }
        }
        return ok("Address updated", new JsonObject());
    }

    /** The address as the list serves it: Name for ContactName, a numeric AddressType, IsDefault true/false. */
    private static void stored(JsonObject address) {
        address.add("Name", address.remove("ContactName"));
        address.addProperty("AddressType", number(address, "AddressType"));
        address.addProperty("IsDefault", number(address, "IsDefault") == 1);
        address.remove("Operation");
    }

    private static int number(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** ZIP / PIN / postal code of each country code. */
    private static final java.util.Map<String, String> ZIPS = java.util.Map.of(
            "US", "\\d{5}(-\\d{4})?", "IN", "[1-9]\\d{5}", "CA", "[A-Za-z]\\d[A-Za-z] ?\\d[A-Za-z]\\d");

    /**
     * Why an address (ClsAddDeliveryIn) is refused, or null: the fields the app requires, a type of 1-3,
     * a known country with one of its states (by id), and a postal code of that country's form.
     */
    private static String refused(JsonObject a) {
        for (String key : new String[] {"ContactName", "PhoneWork", "Address", "City", "ZipCode"}) {
            if (text(a, key).isEmpty()) return key + " is required";
        }
        int type = number(a, "AddressType");
        if (type < 1 || type > 3) return "AddressType must be 1 (home), 2 (office) or 3 (other)";
        for (JsonElement place : PLACES) {
            JsonObject country = place.getAsJsonObject();
            if (country.get("CountryID").getAsInt() != number(a, "CountryID")) continue;
            boolean state = false;
            for (JsonElement s : country.getAsJsonArray("states")) state |= s.getAsJsonObject().get("StateID").getAsInt() == number(a, "StateID");
            if (!state) return "Unknown state of " + country.get("CountryName").getAsString();
            if (!text(a, "ZipCode").matches(ZIPS.get(country.get("CountryCode").getAsString()))) {
                return "Invalid postal code for " + country.get("CountryName").getAsString();
            }
            return null;
        }
        return "Unknown country";
    }
}
