// Stand-in backend file print services: print orders, quotes, pick-ups, sent files and the S3 bucket settings.
package server;

import static server.ArcServer.ISHIP;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Places the app's print orders ("PrintOrder"), quotes ("QuoteRequest"), pick-ups ("Pickup") and
 * sent-files mails ("SENT") into store().orders() for the signed-in user, records the files the app
 * reports uploaded to S3, hands out store().s3Bucket(), and answers getStateCountryID and the
 * Google geocoding of services.LocationApi from store().places().
 */
public final class PrintRoutes {

    /** LocationClient's base path (Google Maps web services). */
    public static final String MAPS = "/maps/api/";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private PrintRoutes() {
    }

    static void register() {
        route("GET", ISHIP + "api/credential/aws/bucket", PrintRoutes::bucket);
        route("POST", ISHIP + "api/print/order", PrintRoutes::printOrder);
        route("POST", ISHIP + "api/request/quote", PrintRoutes::quote);
        route("POST", ISHIP + "api/order/pickup", PrintRoutes::pickup);
        route("POST", ISHIP + "api/sendfile", PrintRoutes::sendFile);
        route("PUT", ISHIP + "api/print/order/post/processing", c -> files(c, "PrintOrder"));
        route("PUT", ISHIP + "api/request/quote/post/processing", c -> files(c, "QuoteRequest"));
        route("GET", ISHIP + "api/place/info", PrintRoutes::placeInfo);
        route("GET", MAPS + "geocode/json", PrintRoutes::geocode);
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    /** Now as the app's screens read dates (ISO, UTC). */
    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(ISO);
    }

    /** The app's due dates ("MM/dd/yyyy hh:mm a", "MM/dd/yyyy" ...) as ISO, or as sent when they do not read. */
    private static String isoDate(String date) {
        for (String pattern : new String[]{"MM/dd/yyyy hh:mm a", "MM/dd/yyyy h:mm a", "MM/dd/yyyy HH:mm", "MM/dd/yyyy"}) {
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(pattern, Locale.US);
                LocalDateTime t = pattern.contains(":") ? LocalDateTime.parse(date.toUpperCase(Locale.US), f)
                        : java.time.LocalDate.parse(date, f).atStartOfDay();
                return t.format(ISO);
            } catch (Exception ignored) {
                // the next pattern
            }
        }
        return date;
    }

    private static JsonObject user(ArcServer.Call c) {
        return ArcServer.store().user(c.token());
    }

    /** The next order number: one past the highest of any order kept. */
    private static int nextOrderId() {
        int max = 70000;
        synchronized (ArcServer.store().orders()) {
            for (JsonObject o : ArcServer.store().orders()) {
                try {
                    max = Math.max(max, o.get("OrderID").getAsInt());
                } catch (RuntimeException ignored) {
                    // not a number
                }
            }
        }
        return max + 1;
    }

    private static JsonObject step(int id, String desc) {
        JsonObject step = new JsonObject();
        step.addProperty("OrderStatusID", id);
        step.addProperty("OrderStatusDesc", desc);
        step.addProperty("OrderStatusChangedDate", now());
        step.addProperty("CurrentStatus", true);
        step.addProperty("isAvailable", true);
        return step;
    }

    /** A new order of the user: the list row, the first tracking step, the customer and the print center. */
    private static JsonObject newOrder(JsonObject user, String type, int statusId, String status, JsonObject customer, JsonObject psp,
                                       JsonObject deliveryInfo) {
        JsonObject o = new JsonObject();
        o.add("UserID", user.get("UserID"));
        o.addProperty("OrderID", nextOrderId());
        o.addProperty("OrderType", type);
        o.addProperty("Email", text(customer, "Email").isEmpty() ? text(user, "Email") : text(customer, "Email"));
        o.addProperty("OrderDate", now());
        o.addProperty("OrderDueDate", isoDate(text(deliveryInfo, "OrderDueDate")));
        String name = text(customer, "Name").isEmpty() ? (text(customer, "FirstName") + " " + text(customer, "LastName")).trim() : text(customer, "Name");
        o.addProperty("Ordered_By", name.isEmpty() ? text(user, "FullName") : name);
        o.addProperty("PartnerDesc", "App");
        String branch = text(psp, "BranchName").isEmpty() ? text(psp, "BranchDisplayName") : text(psp, "BranchName");
        o.addProperty("BranchName", branch);
        o.addProperty("BranchAddress", text(psp, "BranchAddress"));
        o.addProperty("OrderInstruction", text(deliveryInfo, "OrderInstruction"));
        o.addProperty("JobName", text(deliveryInfo, "JobName"));
        o.addProperty("JobNo", text(deliveryInfo, "JobNo"));
        JsonArray steps = new JsonArray();
        steps.add(step(statusId, status));
        o.add("TrackingStatus", steps);
        o.add("CustomerInfo", customer.deepCopy());
        JsonObject pspInfo = psp.deepCopy();
        pspInfo.addProperty("BranchName", branch);
        o.add("PSPInfo", pspInfo);
        return o;
    }

    private static JsonObject orderReply(String key, JsonObject order, String extraKey, String extraValue) {
        JsonObject info = new JsonObject();
        info.addProperty("OrderID", order.get("OrderID").getAsString());
        if (extraKey != null) info.addProperty(extraKey, extraValue);
        JsonObject result = new JsonObject();
        result.add(key, info);
        return result;
    }

    /** getS3BucketCredentials: the settings as a JSON text (ClsS3Bucket.result is a String). */
    private static ArcServer.Reply bucket(ArcServer.Call c) {
        if (user(c) == null) return error(401, "Please sign in to upload files");
        return ok("Bucket credentials", new com.google.gson.JsonPrimitive(ArcServer.store().s3Bucket().toString()));
    }

    /** A print center must be named (ReceiverAccountAddressID) and a due date given. */
    private static String pspAndDueDateMissing(JsonObject psp, JsonObject deliveryInfo) {
        if (text(psp, "ReceiverAccountAddressID").isEmpty() || "0".equals(text(psp, "ReceiverAccountAddressID"))) return "Please select an ARC service center";
        if (text(deliveryInfo, "OrderDueDate").isEmpty()) return "Please choose a due date";
        return null;
    }

    /**
     * placePrintOrder {printOrderInfo {CustomerInfo, DeliveryAddress, DeliveryInfo {DeliveryOption 1 will
     * call, 7 a saved address, 9 back to the sender}, PSPInfo, SenderAddress, NoOfAttachments}}.
     */
    private static ArcServer.Reply printOrder(ArcServer.Call c) {
        JsonObject user = user(c);
        if (user == null) return error(401, "Please sign in to place an order");
        JsonObject in = obj(c.json(), "printOrderInfo");
        JsonObject info = obj(in, "DeliveryInfo"), psp = obj(in, "PSPInfo");
        String missing = pspAndDueDateMissing(psp, info);
        if (missing != null) return error(400, missing);
        String option = text(info, "DeliveryOption");
        if (!option.equals("1") && !option.equals("7") && !option.equals("9")) return error(400, "Please choose a delivery option");
        JsonObject order = newOrder(user, "PrintOrder", 1, "Order placed", obj(in, "CustomerInfo"), psp, info);
        // Will call: at the center; 7 the saved address sent; 9 back to the sender's own address.
        JsonObject address = option.equals("1") ? new JsonObject() : option.equals("7") ? obj(in, "DeliveryAddress") : obj(in, "SenderAddress");
        order.add("DeliveryDetails", delivery(option, address, obj(in, "CustomerInfo")));
        order.addProperty("NoOfAttachments", in.has("NoOfAttachments") && !in.get("NoOfAttachments").isJsonNull() ? in.get("NoOfAttachments").getAsInt() : 0);
        order.addProperty("OrderActivityID", "A" + order.get("OrderID").getAsString());
        ArcServer.store().orders().add(order);
        return ok("Print order placed", orderReply("printOrderInfo", order, "OrderActivityID", text(order, "OrderActivityID")));
    }

    /** DeliveryDetails of the order screens from an address the app sent (delivery or sender address fields). */
    private static JsonObject delivery(String option, JsonObject address, JsonObject customer) {
        JsonObject d = new JsonObject();
        d.addProperty("DeliveryOption", option);
        String name = !text(address, "Name").isEmpty() ? text(address, "Name") : text(address, "ContactName");
        d.addProperty("DestFirstName", name.isEmpty() ? text(customer, "FirstName") : name);
        d.addProperty("DestLastName", name.isEmpty() ? text(customer, "LastName") : "");
        String line = "";
        for (String key : new String[]{"Address", "Address1", "DeliveryAddress1"}) if (line.isEmpty()) line = text(address, key);
        d.addProperty("DestAddress1", line);
        d.addProperty("DestCity", text(address, "City"));
        d.addProperty("DestStateName", text(address, "StateName"));
        d.addProperty("DestZipCode", text(address, "ZipCode"));
        d.addProperty("DestCountryName", text(address, "CountryName"));
        String phone = text(address, "Phone").isEmpty() ? text(address, "PhoneWork") : text(address, "Phone");
        d.addProperty("DestPhone", phone);
        d.addProperty("DestEmail", text(address, "Email"));
        return d;
    }

    /** submitQuote {requestQuoteInfo {PSPInfo, DeliveryAddress, CustomerInfo, DeliveryInfo, SenderAddress, NoOfAttachments}}. */
    private static ArcServer.Reply quote(ArcServer.Call c) {
        JsonObject user = user(c);
        if (user == null) return error(401, "Please sign in to request a quote");
        JsonObject in = obj(c.json(), "requestQuoteInfo");
        JsonObject info = obj(in, "DeliveryInfo"), psp = obj(in, "PSPInfo");
        String missing = pspAndDueDateMissing(psp, info);
        if (missing != null) return error(400, missing);
        JsonObject order = newOrder(user, "QuoteRequest", 21, "Quote requested", obj(in, "CustomerInfo"), psp, info);
        JsonObject address = obj(in, "DeliveryAddress");
        order.add("DeliveryDetails", delivery(text(info, "DeliveryOption"), address, obj(in, "CustomerInfo")));
        ArcServer.store().orders().add(order);
        return ok("Quote requested", orderReply("requestQuoteInfo", order, null, null));
    }

    /** submitPickup {PickupOrder {customerInfo, DeliveryAddress, DeliveryInfo, PSPInfo, PickupInfo {StartDate, EndDate, Instruction, PickupAddress}, SenderAddress}}. */
    private static ArcServer.Reply pickup(ArcServer.Call c) {
        JsonObject user = user(c);
        if (user == null) return error(401, "Please sign in to request a pick-up");
        JsonObject in = obj(c.json(), "PickupOrder");
        JsonObject info = obj(in, "DeliveryInfo"), psp = obj(in, "PSPInfo"), pickup = obj(in, "PickupInfo");
        String missing = pspAndDueDateMissing(psp, info);
        if (missing != null) return error(400, missing);
        if (text(pickup, "StartDate").isEmpty() || text(pickup, "PickupAddress").isEmpty()) return error(400, "Please choose the pick-up time and place");
        JsonObject order = newOrder(user, "Pickup", 28, "Pickup requested", obj(in, "customerInfo"), psp, info);
        JsonObject details = new JsonObject();
        details.addProperty("Address1", text(obj(in, "DeliveryAddress"), "DeliveryAddress1"));
        details.addProperty("City", text(obj(in, "DeliveryAddress"), "City"));
        details.addProperty("StateID", text(obj(in, "DeliveryAddress"), "StateID"));
        details.addProperty("CountryID", text(obj(in, "DeliveryAddress"), "CountryID"));
        for (String key : new String[]{"StartDate", "EndDate", "Instruction", "PickupAddress"}) details.addProperty(key, text(pickup, key));
        order.add("PickupDetails", details);
        ArcServer.store().orders().add(order);
        JsonObject result = new JsonObject();
        JsonObject id = new JsonObject();
        id.addProperty("OrderID", order.get("OrderID").getAsString());
        result.add("Pickup", id);
        return ok("Pick-up requested", result);
    }

    /** sendFile {SendFileInfo {Subject, Message, Recipients [{Email}]}}: a "SENT" mail, its files to come. */
    private static ArcServer.Reply sendFile(ArcServer.Call c) {
        JsonObject user = user(c);
        if (user == null) return error(401, "Please sign in to send files");
        JsonObject in = obj(c.json(), "SendFileInfo");
        JsonArray recipients = new JsonArray();
        if (in.has("Recipients") && in.get("Recipients").isJsonArray()) {
            for (JsonElement r : in.getAsJsonArray("Recipients")) {
                String email = r.isJsonObject() ? text(r.getAsJsonObject(), "Email") : "";
                if (!EMAIL.matcher(email).matches()) return error(400, "Invalid recipient: " + email);
                if (!recipients.contains(new com.google.gson.JsonPrimitive(email))) recipients.add(email);
            }
        }
        if (recipients.size() == 0) return error(400, "Please enter a recipient");
        JsonObject mail = new JsonObject();
        mail.add("UserID", user.get("UserID"));
        mail.addProperty("OrderID", nextOrderId());
        mail.addProperty("OrderType", OrderRoutes.SENT);
        mail.addProperty("OrderDate", now());
        mail.addProperty("OrderExpiryDate", LocalDateTime.ofInstant(Instant.now().plus(7, ChronoUnit.DAYS), ZoneOffset.UTC).format(ISO));
        mail.addProperty("From", text(user, "Email"));
        mail.addProperty("To", recipients.get(0).getAsString());
        mail.addProperty("Subject", text(in, "Subject"));
        mail.addProperty("Message", text(in, "Message"));
        mail.add("Recipients", recipients);
        mail.addProperty("OrderStatusID", 1);
        mail.addProperty("SenderOrderStatus", "Sent");
        mail.addProperty("ReadFlag", false);
        mail.add("Attachments", new JsonArray());
        ArcServer.store().orders().add(mail);
        JsonObject result = new JsonObject();
        JsonObject id = new JsonObject();
        id.addProperty("OrderID", mail.get("OrderID").getAsString());
        result.add("SendFileInfo", id);
        return ok("Mail created", result);
    }

    /**
     * printOrderFileUpload / quoteFileUpload {OrderID, Files [{FileSno, FileName, FilePath, FileSize, FileStatus
     * (3 uploaded), NoOfCopies}]}: the files of an order of the user (quoteFileUpload also serves sent-files mails).
     */
    private static ArcServer.Reply files(ArcServer.Call c, String type) {
        JsonObject user = user(c);
        if (user == null) return error(401, "Please sign in to upload files");
        JsonObject in = c.json();
        String orderId = text(in, "OrderID");
        JsonObject order = null;
        synchronized (ArcServer.store().orders()) {
            for (JsonObject o : ArcServer.store().orders()) {
                String kind = text(o, "OrderType");
                if (orderId.equals(text(o, "OrderID")) && text(user, "UserID").equals(text(o, "UserID"))
                        && (kind.equals(type) || type.equals("QuoteRequest") && kind.equals(OrderRoutes.SENT))) order = o;
            }
        }
        if (order == null) return error(404, "No order #" + orderId);
        JsonArray files = new JsonArray();
        int uploaded = 0;
        if (in.has("Files") && in.get("Files").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("Files")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject file = new JsonObject();
                file.addProperty("OrderItemsID", Integer.parseInt(orderId) * 100 + files.size() + 1);
                file.addProperty("FileName", text(f, "FileName"));
                file.addProperty("FilePath", text(f, "FilePath"));
                file.addProperty("FileSize", text(f, "FileSize"));
                file.addProperty("FileStatus", text(f, "FileStatus"));
                file.addProperty("NoOfCopies", text(f, "NoOfCopies"));
                file.addProperty("UploadType", 1);
                if ("3".equals(text(f, "FileStatus"))) uploaded++;
                files.add(file);
            }
        }
        synchronized (order) {
            order.add(OrderRoutes.SENT.equals(text(order, "OrderType")) ? "Attachments" : "Files", files);
            order.addProperty("UploadedFiles", uploaded);
        }
        JsonObject body = new JsonObject();
        return ok(uploaded + " of " + files.size() + " files received", body);
    }

    /** getStateCountryID(StateCode, CountryCode). */
    private static ArcServer.Reply placeInfo(ArcServer.Call c) {
        String state = c.query.getOrDefault("StateCode", ""), country = c.query.getOrDefault("CountryCode", "");
        synchronized (ArcServer.store().places()) {
            for (JsonObject p : ArcServer.store().places()) {
                if (state.equalsIgnoreCase(text(p, "StateCode")) && country.equalsIgnoreCase(text(p, "CountryCode"))) {
                    JsonObject r = new JsonObject();
                    for (String key : new String[]{"StateID", "StateName", "StateCode", "CountryID", "CountryName", "CountryCode"}) r.add(key, p.get(key));
                    return ok("Place info", r);
                }
            }
        }
        return error(404, "Unknown state " + state + ", " + country);
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject a = new JsonObject();
        a.addProperty("long_name", longName);
        a.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        a.add("types", types);
        return a;
    }

    /** Google's reverse geocoding (latlng "lat,lng"): the nearest place kept, as Google's JSON. */
    private static ArcServer.Reply geocode(ArcServer.Call c) {
        JsonObject body = new JsonObject();
        JsonArray results = new JsonArray();
        JsonObject nearest = null;
        try {
            // Only latlng is read here; any key parameter is ignored. Google instead answers
            // REQUEST_DENIED when the key is missing or invalid.
            String[] ll = c.query.getOrDefault("latlng", "").split(",");
            double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim()), best = Double.MAX_VALUE;
            synchronized (ArcServer.store().places()) {
                for (JsonObject p : ArcServer.store().places()) {
                    if (!p.has("Latitude")) continue;
                    double d = Math.hypot(p.get("Latitude").getAsDouble() - lat, p.get("Longitude").getAsDouble() - lng);
                    if (d < best) {
                        best = d;
                        nearest = p;
                    }
                }
            }
        } catch (RuntimeException e) {
            body.addProperty("status", "INVALID_REQUEST");
        }
        // At most one result is built, from the single nearest place kept. Google usually returns
        // several results for one point, ranging from the street address up to the country.
        if (nearest != null) {
            JsonObject r = new JsonObject();
            r.addProperty("formatted_address", text(nearest, "Street") + ", " + text(nearest, "City") + ", " + text(nearest, "StateCode") + " "
                    + text(nearest, "ZipCode") + ", " + text(nearest, "CountryCode"));
            r.addProperty("place_id", "place-" + text(nearest, "City").toLowerCase(Locale.ROOT).replace(' ', '-'));
            JsonArray parts = new JsonArray();
            String street = text(nearest, "Street"), number = street.contains(" ") ? street.substring(0, street.indexOf(' ')) : "";
            if (!number.isEmpty()) parts.add(component(number, number, "street_number"));
            parts.add(component(street.substring(number.isEmpty() ? 0 : number.length() + 1), street, "route"));
            parts.add(component(text(nearest, "City"), text(nearest, "City"), "locality"));
            parts.add(component(text(nearest, "StateName"), text(nearest, "StateCode"), "administrative_area_level_1"));
            parts.add(component(text(nearest, "CountryName"), text(nearest, "CountryCode"), "country"));
            parts.add(component(text(nearest, "ZipCode"), text(nearest, "ZipCode"), "postal_code"));
            r.add("address_components", parts);
            JsonObject geometry = new JsonObject(), location = new JsonObject();
            location.add("lat", nearest.get("Latitude"));
            location.add("lng", nearest.get("Longitude"));
            geometry.add("location", location);
            r.add("geometry", geometry);
            results.add(r);
        }
        body.add("results", results);
        if (!body.has("status")) body.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return new ArcServer.Reply(200, body);
    }
}
