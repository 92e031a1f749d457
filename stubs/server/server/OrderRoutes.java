// Stand-in backend orders: order history, order details, guest tracking and sent-files mails.
package server;

import static server.ArcServer.ISHIP;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from store().orders() (shape in Store.orders()): the signed-in user's orders, paged and
 * filtered by type; one order for its owner or for the e-mail it was placed with; sent-files mails.
 */
public final class OrderRoutes {

    /** PersonalApiClient.BASE_URL_ORDER's path. */
    public static final String ORDER = "/microservice/order/";
    static final String SENT = "SENT";

    private OrderRoutes() {
    }

    static void register() {
        route("GET", ORDER + "api/order/get", OrderRoutes::orders);
        route("GET", ORDER + "api/order/details", OrderRoutes::details);
        route("GET", ISHIP + "api/sendfile/mail/sent/get", OrderRoutes::sentMails);
        route("GET", ISHIP + "api/sendfile/mail/details", OrderRoutes::sentMail);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** The sealed "data" query as JSON, or null when it does not open. */
    private static JsonObject data(ArcServer.Call c) {
        try {
            return JsonParser.parseString(ArcServer.decrypt(c.query.getOrDefault("data", ""))).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String userId(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        return user == null ? null : text(user, "UserID");
    }

    /** The user's orders of a kind ("SENT", or any other kind but the MPS tickets when sent is false), newest first. */
    private static List<JsonObject> ordersOf(String userId, boolean sent, String type) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ArcServer.store().orders()) {
            for (JsonObject order : ArcServer.store().orders()) {
                String kind = text(order, "OrderType");
                if (!userId.equals(text(order, "UserID")) || sent != SENT.equalsIgnoreCase(kind) || "MPS".equals(kind)) continue;
                if (type.isEmpty() || type.equalsIgnoreCase(kind) || sent) out.add(order);
            }
        }
        out.sort((a, b) -> text(b, "OrderDate").compareTo(text(a, "OrderDate")));
        return out;
    }

    private static JsonObject page(List<JsonObject> all, int page, int perPage, boolean sent) {
        JsonArray rows = new JsonArray();
        int from = Math.max(page - 1, 0) * Math.max(perPage, 1);
        for (int i = from; i < all.size() && rows.size() < perPage; i++) rows.add(sent ? all.get(i).deepCopy() : row(all.get(i)));
        JsonObject result = new JsonObject();
        result.add("orders", rows);
        result.addProperty("page", page);
        result.addProperty("total_records", all.size());
        result.addProperty("fetched_records", rows.size());
        result.addProperty("per_page", perPage);
        return result;
    }

    /** The current step: the one marked CurrentStatus, else the last. */
    private static JsonObject currentStep(JsonObject order) {
        JsonArray steps = order.has("TrackingStatus") ? order.getAsJsonArray("TrackingStatus") : new JsonArray();
        JsonObject current = null;
        for (JsonElement step : steps) {
            if (current == null && step.getAsJsonObject().has("CurrentStatus") && step.getAsJsonObject().get("CurrentStatus").getAsBoolean()) {
                current = step.getAsJsonObject();
            }
        }
        return current != null ? current : steps.size() > 0 ? steps.get(steps.size() - 1).getAsJsonObject() : null;
    }

    /** An order as its list row (ClsOrder), its status the current step's. */
    private static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"OrderID", "PartnerID", "OrderDate", "OrderType", "BranchName", "BranchAddress", "BranchCity",
                "BranchStateName", "BranchCountryName", "BranchZipCode", "PartnerDesc", "OrderDueDate", "Ordered_By"}) {
            if (order.has(key)) row.add(key, order.get(key));
        }
        // A shop order keeps its print center in PSPInfo and has no due date.
        if (!row.has("BranchName") && order.has("PSPInfo")) row.add("BranchName", order.getAsJsonObject("PSPInfo").get("BranchName"));
        if (!row.has("OrderDueDate")) row.addProperty("OrderDueDate", "");
        JsonObject step = currentStep(order);
        if (step != null) {
            row.add("OrderStatusID", step.get("OrderStatusID"));
            row.add("OrderStatus", step.get("OrderStatusDesc"));
        }
        return row;
    }

    /** getOrders(Page, PerPage, OrderType): "" all kinds. */
    private static ArcServer.Reply orders(ArcServer.Call c) {
        String userId = userId(c);
        if (userId == null) return error(401, "Please sign in to see your orders");
        String type = c.query.getOrDefault("OrderType", "");
        return ok("Orders", page(ordersOf(userId, false, type), c.intQuery("Page", 1), c.intQuery("PerPage", 50), false));
    }

    /** getOrderDetails(data {OrderID, Email}): for the owner's token, or for the e-mail the order was placed with. */
    private static ArcServer.Reply details(ArcServer.Call c) {
        JsonObject in = data(c);
        if (in == null) return error(400, "Invalid request");
        String orderId = text(in, "OrderID"), email = text(in, "Email"), userId = userId(c);
        synchronized (ArcServer.store().orders()) {
            for (JsonObject order : ArcServer.store().orders()) {
                if (!orderId.equals(text(order, "OrderID")) || SENT.equalsIgnoreCase(text(order, "OrderType"))) continue;
                if (text(order, "UserID").equals(userId) || !email.isEmpty() && email.equalsIgnoreCase(text(order, "Email"))) {
                    return ok("Order details", order.deepCopy());
                }
            }
        }
        return error(404, "No order #" + orderId + " was found for this e-mail address");
    }

    /** getSentOrders(data {Page, PerPage, OrderType "SENT"}). */
    private static ArcServer.Reply sentMails(ArcServer.Call c) {
        String userId = userId(c);
        if (userId == null) return error(401, "Please sign in to see your sent files");
        JsonObject in = data(c);
        if (in == null) return error(400, "Invalid request");
        int page = in.has("Page") ? in.get("Page").getAsInt() : 1, perPage = in.has("PerPage") ? in.get("PerPage").getAsInt() : 20;
        return ok("Sent files", page(ordersOf(userId, true, ""), page, perPage, true));
    }

    /** getSentMailDetails(data {OrderID}): a mail of the signed-in sender. */
    private static ArcServer.Reply sentMail(ArcServer.Call c) {
        String userId = userId(c);
        JsonObject in = data(c);
        if (userId == null || in == null) return error(userId == null ? 401 : 400, userId == null ? "Please sign in" : "Invalid request");
        for (JsonObject mail : ordersOf(userId, true, "")) {
            if (text(mail, "OrderID").equals(text(in, "OrderID"))) {
                JsonObject result = mail.deepCopy();
                if (!result.has("Name")) result.addProperty("Name", text(ArcServer.store().user(c.token()), "FullName"));
                return ok("Mail details", result);
            }
        }
        return error(404, "No such mail");
    }
}
