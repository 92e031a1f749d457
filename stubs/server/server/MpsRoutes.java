// Stand-in backend MPS (nodeapi): machines, list items, service calls, supply orders and their tracking.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * The MPS "nodeapi" host: the async tasks' fixed URLs and the MPS Retrofit client (BuildConfig.MPS_URL) reach
 * NODEAPI through ServerUrl.of. Every call must carry the device token store().mpsDeviceToken() as "access-token".
 * Machines (store().mpsMachines(), by id) hold Model, SerialNumber, Company, CustomerID ...; list items are per
 * list type (store().mpsListItems()). Service calls and supply orders go into store().orders() with OrderType
 * "MPS" and TrackingCase "Service" or "Supply"; the machine screen, getTracking and the detail calls read them back.
 */
public final class MpsRoutes {

    public static final String NODEAPI = "/nodeapi/";
    /** Dates as the app's MPS list sorts them (TrackOrderFragment: "MMM dd yyyy HH:mm"). */
    private static final String DATE = "MMM dd yyyy HH:mm";

    private MpsRoutes() {
    }

    static void register() {
        route("GET", "GetMachineInfo", MpsRoutes::machineInfo);
        route("GET", "getListItems", c -> {
            if (machine(c) == null) return ArcServer.error(404, "Unknown machine");
            return bare(200, ArcServer.store().mpsListItems(c.header("list_type")));
        });
        route("POST", "ServiceCall", MpsRoutes::serviceCall);
        route("GET", "ServiceCall", c -> ticket(c.header("servicecall_id"), "Service"));
        route("POST", "SupplyOrder", MpsRoutes::supplyOrder);
        route("GET", "SupplyOrder", c -> ticket(c.header("supplyorder_id"), "Supply"));
        route("GET", "getTracking", MpsRoutes::tracking);
        route("GET", "GetRecentMachines", MpsRoutes::recentMachines);
    }

    /** nodeapi answers bare JSON (no ok/error envelope), and refuses a call without the device token. */
    private static void route(String method, String path, Function<ArcServer.Call, ArcServer.Reply> handler) {
        ArcServer.route(method, NODEAPI + path, c -> {
            if (!ArcServer.store().mpsDeviceToken().equals(c.header("access-token"))) {
                return ArcServer.error(401, "Invalid access token");
            }
            synchronized (ArcServer.store().orders()) {
                return handler.apply(c);
            }
        });
    }

    private static ArcServer.Reply bare(int status, JsonElement json) {
        return new ArcServer.Reply(status, json);
    }

    private static JsonObject machine(ArcServer.Call c) {
        return ArcServer.store().mpsMachines().get(c.header("machine_id"));
    }

    private static List<JsonObject> tickets(String machineId, String trackingCase) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ArcServer.store().orders()) {
            if ("MPS".equals(str(o, "OrderType")) && trackingCase.equals(str(o, "TrackingCase"))
                    && (machineId == null || machineId.equals(str(o, "MachineID")))) out.add(o);
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The machine with its latest service ticket and supply order; an unknown machine gets an empty list. */
    private static ArcServer.Reply machineInfo(ArcServer.Call c) {
        JsonObject machine = machine(c);
        if (machine == null) return bare(404, new JsonArray());
        JsonObject info = machine.deepCopy();
        List<JsonObject> service = tickets(c.header("machine_id"), "Service");
        if (!service.isEmpty()) {
            JsonObject last = service.get(service.size() - 1);
            info.add("Latest_Ticket_ID", last.get("OrderID"));
            info.add("Latest_Ticket_Created_Date", last.get("Created_Date"));
            info.add("Latest_ServiceCall_Category", last.get("ServiceCall_Category"));
            info.add("Latest_ServiceCall_Category_Description", last.get("ServiceCall_Category_Description"));
            info.add("Latest_ServiceCall_Status", last.get("Status"));
        }
        List<JsonObject> supply = tickets(c.header("machine_id"), "Supply");
        if (!supply.isEmpty()) {
            JsonObject last = supply.get(supply.size() - 1);
            info.add("Latest_Supply_ID", last.get("OrderID"));
            info.add("Latest_Supply_Created_Date", last.get("Created_Date"));
            info.add("Latest_Supply_Comments", last.get("Comments"));
            info.add("Latest_Supply_Status", last.get("Status"));
        }
        if (machine.has("CustomerID")) ArcServer.store().mpsViewed(machine.get("CustomerID").getAsString(), c.header("machine_id"));
        return bare(200, info);
    }

    /** A new order of the machine, from the fields the app sent; the caller adds the case's own fields. */
    private static JsonObject newTicket(ArcServer.Call c, JsonObject machine, JsonObject body, String trackingCase) {
        JsonObject order = new JsonObject();
        String email = str(body, "Email");
        JsonObject account = ArcServer.store().account(email);
        if (account != null) order.add("UserID", account.getAsJsonObject("user").get("UserID"));
        order.addProperty("OrderID", ArcServer.store().nextMpsId());
        order.addProperty("OrderType", "MPS");
        order.addProperty("TrackingCase", trackingCase);
        order.addProperty("MachineID", c.header("machine_id"));
        order.addProperty("SerialNumber", str(machine, "SerialNumber"));
        order.addProperty("Status", "New");
        order.addProperty("Created_Date", new SimpleDateFormat(DATE, Locale.US).format(new Date()));
        order.addProperty("Email", email);
        order.addProperty("Phone", str(body, "Phone"));
        order.addProperty("Contact", (str(body, "FirstName") + " " + str(body, "LastName")).trim());
        order.addProperty("CreatedByName", str(body, "LastName") + "," + str(body, "FirstName"));
        order.addProperty("Name", str(machine, "Company"));
        return order;
    }

    private static ArcServer.Reply placed(JsonObject order) {
        ArcServer.store().orders().add(order);
        JsonObject result = new JsonObject();
        result.add("ID", order.get("OrderID"));
        for (String key : new String[]{"Name", "Contact", "Phone", "Email"}) result.add(key, order.get(key));
        JsonArray reply = new JsonArray();
        reply.add(result);
        return bare(200, reply);
    }

    /** A service call needs a known machine, a category of the ServiceCall_Category list and a description. */
    private static ArcServer.Reply serviceCall(ArcServer.Call c) {
        JsonObject machine = machine(c);
        if (machine == null) return ArcServer.error(404, "Unknown machine");
        JsonObject body = c.json();
        JsonObject category = null;
        for (JsonElement e : ArcServer.store().mpsListItems("ServiceCall_Category")) {
            if (str(e.getAsJsonObject(), "Value").equals(str(body, "Category"))) category = e.getAsJsonObject();
        }
        if (category == null) return ArcServer.error(400, "Unknown category");
        if (str(body, "Description").trim().isEmpty()) return ArcServer.error(400, "Description is required");
        JsonObject order = newTicket(c, machine, body, "Service");
        order.addProperty("Description", str(body, "Description"));
        order.addProperty("Resolution", "");
        order.addProperty("ServiceCall_Category", str(category, "GroupID").trim().endsWith("HW") ? "HW" : "SW");
        order.addProperty("ServiceCall_Category_Description", str(category, "Description"));
        return placed(order);
    }

    /** A supply order needs a known machine and items of its SupplyOrder_Items list, each with a quantity above 0. */
    private static ArcServer.Reply supplyOrder(ArcServer.Call c) {
        JsonObject machine = machine(c);
        if (machine == null) return ArcServer.error(404, "Unknown machine");
        JsonObject body = c.json();
        JsonArray items = body.has("Items") && body.get("Items").isJsonArray() ? body.getAsJsonArray("Items") : new JsonArray();
        if (items.size() == 0) return ArcServer.error(400, "No items");
        JsonArray known = ArcServer.store().mpsListItems("SupplyOrder_Items");
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject listed = null;
            for (JsonElement k : known) if (str(k.getAsJsonObject(), "Number").equals(str(item, "Number"))) listed = k.getAsJsonObject();
            int quantity = item.has("Quantity") ? item.get("Quantity").getAsInt() : 0;
            if (listed == null) return ArcServer.error(400, "Unknown item " + str(item, "Number"));
            if (quantity <= 0) return ArcServer.error(400, "Quantity is required");
            JsonObject line = new JsonObject();
            line.add("Number", listed.get("Number"));
            line.add("Description", listed.get("Description"));
            line.add("UnitOfMeasure", listed.get("UnitOfMeasure"));
            line.addProperty("Quantity", quantity);
            lines.add(line);
        }
        JsonObject order = newTicket(c, machine, body, "Supply");
        order.addProperty("Comments", str(body, "Comments"));
        order.addProperty("CreatedBy", order.get("CreatedByName").getAsString());
        order.addProperty("DeliverByDt", "");
        order.add("Items", lines);
        return placed(order);
    }

    private static JsonObject find(String id, String trackingCase) {
        for (JsonObject o : tickets(null, trackingCase)) if (str(o, "OrderID").equals(id)) return o;
        return null;
    }

    private static ArcServer.Reply ticket(String id, String trackingCase) {
        JsonObject order = find(id, trackingCase);
        return order == null ? bare(404, new JsonArray()) : bare(200, order.deepCopy());
    }

    /** The e-mail's service tickets and supply orders, as the orders screen's MPS tab lists them. */
    private static ArcServer.Reply tracking(ArcServer.Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject o : ArcServer.store().orders()) {
            if (!"MPS".equals(str(o, "OrderType")) || !str(o, "Email").equalsIgnoreCase(c.header("email"))) continue;
            JsonObject row = new JsonObject();
            row.add("ID", o.get("OrderID"));
            for (String key : new String[]{"Status", "CreatedByName", "Created_Date", "TrackingCase"}) row.add(key, o.get(key));
            if ("Supply".equals(str(o, "TrackingCase"))) {
                row.add("SupplyOrderComments", o.get("Comments"));
                row.add("SupplyOrderDeliveryDate", o.get("DeliverByDt"));
            } else {
                row.add("ServiceCall_Category", o.get("ServiceCall_Category"));
                row.add("ServiceCall_Category_Description", o.get("ServiceCall_Category_Description"));
            }
            list.add(row);
        }
        return bare(200, list);
    }

    /** The customer's machines last shown (GetMachineInfo), the latest first. */
    private static ArcServer.Reply recentMachines(ArcServer.Call c) {
        JsonArray list = new JsonArray();
        for (String id : ArcServer.store().mpsRecent(c.header("customer_id"))) {
            JsonObject machine = ArcServer.store().mpsMachines().get(id);
            JsonObject row = new JsonObject();
            row.addProperty("MachindID", Long.parseLong(id));
            row.addProperty("MachindName", str(machine, "Model") + " " + str(machine, "SerialNumber"));
            list.add(row);
        }
        return bare(200, list);
    }
}
