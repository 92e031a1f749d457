// Stand-in backend cart and checkout: cart list, quantity, promo codes, shipping, tax, checkout and payment status.
package server;

import static server.ArcServer.MASTER;
import static server.ArcServer.USER;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

/**
 * The cart kept per owner in store().cart(owner) (the buy-now cart of one item in store().buyNowCart(owner)).
 * Each item is a JsonObject in the shape the app's cart models read (models.cartItemListGet.ItemsItem):
 * itemid, itemname, itemtype, productcode (template id), masterdesignid (template id), product_type,
 * imageurl, quantity (String), itemprice (unit price incl. add-ons), iseditable, tic,
 * pspdata (the chosen image: _id, link, iconLink, printableLink, shape, isDefault),
 * itemspec {_id = the category id (editCartItems opens the specs by it), specList as the app sent it, each
 * with text_value = its display_name, quantity, size, paperType, validation {minQuantity}},
 * pricedetails {basePrice, addonsPrice, price (unit), actualPrice (unit x qty), discount (amount),
 * discountPercentage, quantity, total, showInclusiveTax false, tax_inclusive_price}.
 * cartResult() adds up items for the list (models.cartItemListGet.Result).
 */
public final class CartRoutes {

    private CartRoutes() {
    }

    static void register() {
        route("GET", USER + "api/cart/get", CartRoutes::cartList);
        route("GET", MASTER + "api/design/shipping/charges", CartRoutes::shippingCharges);
        route("POST", USER + "api/checkout/review", CartRoutes::nearestPsp);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** A cart item (see the class comment) for a template, its chosen specs and the price worked out. */
    static JsonObject cartItem(String itemId, JsonObject template, String categoryId, String imageSetId, JsonArray specList,
                               int qty, JsonObject pricing, JsonObject spec) {
        JsonObject item = new JsonObject();
        item.addProperty("itemid", itemId);
        item.add("itemname", template.get("name"));
        item.addProperty("itemtype", "DESIGN");
        item.add("productcode", template.get("_id"));
        item.add("masterdesignid", template.get("_id"));
        item.addProperty("product_type", "COVID19");
        item.add("imageurl", template.get("thumbnail"));
        item.addProperty("quantity", String.valueOf(qty));
        item.add("itemprice", pricing.get("price"));
        item.addProperty("iseditable", true);
        item.addProperty("tic", "P0000000");
        JsonObject psp = null;
        for (JsonElement image : template.getAsJsonArray("imageSet")) {
            if (psp == null || str(image.getAsJsonObject(), "_id").equals(imageSetId)) psp = image.getAsJsonObject().deepCopy();
        }
        item.add("pspdata", psp);
        JsonObject itemspec = new JsonObject();
        itemspec.addProperty("_id", categoryId);
        JsonArray specs = new JsonArray();
        for (JsonElement e : specList) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (s.has("display_name")) s.addProperty("text_value", str(s, "display_name"));
            specs.add(s);
            if ("size".equals(str(s, "key_name"))) itemspec.add("size", s.get("display_name"));
            if ("paperType".equals(str(s, "key_name"))) itemspec.add("paperType", s.get("display_name"));
        }
        itemspec.add("specList", specs);
        itemspec.addProperty("quantity", String.valueOf(qty));
        JsonObject validation = new JsonObject();
        validation.add("minQuantity", spec.get("minQuantity"));
        itemspec.add("validation", validation);
        item.add("itemspec", itemspec);
        JsonObject details = pricing.deepCopy();
        details.addProperty("showInclusiveTax", false);
        details.addProperty("tax_inclusive_price", money(pricing.get("price").getAsDouble()));
        details.addProperty("tic", "P0000000");
        item.add("pricedetails", details);
        return item;
    }

    /** The shipping cost of the region's tier holding the amount (upper bound 0 = no upper bound). */
    static double shipping(String region, double amount) {
        for (JsonElement e : shippingTiers(region)) {
            JsonObject tier = e.getAsJsonObject();
            double upper = tier.get("upperbound").getAsDouble();
            if (amount >= tier.get("lowerbound").getAsDouble() && (upper == 0 || amount < upper)) return tier.get("shippingcost").getAsDouble();
        }
        return 0;
    }

    private static JsonArray shippingTiers(String region) {
        boolean india = "en-in".equals(region);
        double[][] tiers = india ? new double[][]{{0, 1000, 99}, {1000, 0, 0}} : new double[][]{{0, 50, 7.5}, {50, 150, 12.5}, {150, 0, 0}};
        JsonArray out = new JsonArray();
        for (double[] t : tiers) {
            JsonObject tier = new JsonObject();
            tier.addProperty("isQuote", false);
            tier.addProperty("lowerbound", t[0]);
            tier.addProperty("upperbound", t[1]);
            tier.addProperty("tax", 0.0);
            tier.addProperty("shippingcost", t[2]);
            tier.addProperty("currency", india ? "INR" : "USD");
            out.add(tier);
        }
        return out;
    }

    /** The owner's cart (or buy-now cart) summed up: count (items), totalcount (pieces), subtotal after the
     * item discounts, discounts, shipping by the region's tiers on the subtotal, tax 0 (worked out by the
     * tax service), totalprice. */
    static JsonObject cartResult(ArcServer.Call c, boolean buyNow) {
        List<JsonObject> cart = buyNow ? ArcServer.store().buyNowCart(c.owner()) : ArcServer.store().cart(c.owner());
        JsonArray items = new JsonArray();
        double actual = 0, discount = 0;
        int pieces = 0;
        synchronized (cart) {
            for (JsonObject item : cart) {
                items.add(item);
                actual += item.getAsJsonObject("pricedetails").get("actualPrice").getAsDouble();
                discount += item.getAsJsonObject("pricedetails").get("discount").getAsDouble();
                pieces += Integer.parseInt(str(item, "quantity"));
            }
        }
        double subtotal = actual - discount, shipping = items.size() == 0 ? 0 : shipping(c.region(), subtotal);
        JsonObject result = new JsonObject();
        result.addProperty("cartid", (buyNow ? "buynow-" : "cart-") + c.owner());
        result.addProperty("id", (buyNow ? "buynow-" : "cart-") + c.owner());
        result.addProperty("cartname", buyNow ? "Buy now" : "My cart");
        result.add("items", items);
        result.addProperty("count", items.size());
        result.addProperty("totalcount", pieces);
        result.addProperty("subtotal", money(subtotal));
        result.addProperty("discount", money(discount));
        result.addProperty("itemDiscount", money(discount));
        result.addProperty("totalDiscount", money(discount));
        result.addProperty("shipping_charge", shipping);
        result.addProperty("shipping_tic", "FR020100");
        result.addProperty("tax", "0.00");
        result.addProperty("totalprice", money(subtotal + shipping));
        result.addProperty("isquote", false);
        result.addProperty("project", "ARCAPP");
        return result;
    }

    private static ArcServer.Reply cartList(ArcServer.Call c) {
        return ok("Cart", cartResult(c, "true".equals(c.query.get("buynow"))));
    }

    /** The region's shipping tiers, the tax service settings (its URL is this server's /tax/) and the shipping TIC. */
    private static ArcServer.Reply shippingCharges(ArcServer.Call c) {
        JsonObject tax = new JsonObject();
        tax.addProperty("name", "en-in".equals(c.region()) ? "GST" : "AVATAX");
        tax.addProperty("apiurl", "https://tax.example.com/tax/");
        tax.addProperty("method", "POST");
        tax.addProperty("companyCode", "ARCPRINT");
        tax.addProperty("apiKey", "");
        tax.addProperty("apiLoginID", "");
        tax.addProperty("Authorization", "");
        JsonObject result = new JsonObject();
        result.add("shippingCharge", shippingTiers(c.region()));
        result.add("tax", tax);
        result.addProperty("tic", "FR020100");
        return ok("Shipping charges", result);
    }

    /** The print center nearest the delivery address (ClsReviewOrderInput.deliveryId among the user's
     * addresses): one in the address's state, else the first of its country. */
    private static ArcServer.Reply nearestPsp(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(498, "Session expired, please sign in again");
        JsonObject in = c.json();
        JsonObject address = null;
        for (JsonElement a : ArcServer.store().addresses(c.token())) {
            if (in.has("deliveryId") && str(a.getAsJsonObject(), "UserDeliveryAddressID").equals(str(in, "deliveryId"))) address = a.getAsJsonObject();
        }
        if (address == null) return error(404, "Unknown delivery address");
        JsonObject psp = null;
        for (JsonElement e : PSPS) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "countryCode").equalsIgnoreCase(str(address, "CountryCode"))) continue;
            if (psp == null || str(p, "stateCode").equalsIgnoreCase(str(address, "StateCode"))) psp = p;
            if (str(p, "stateCode").equalsIgnoreCase(str(address, "StateCode"))) break;
        }
        if (psp == null) return error(404, "No print center serves this address");
        JsonObject result = new JsonObject();
        result.add("closestPSP", psp);
        return ok("Nearest print center", result);
    }

    /** The print centers (ClosestPSP). */
    private static final JsonArray PSPS = com.google.gson.JsonParser.parseString("""
            [{"pspId": 11, "name": "Main Street Print Center", "address1": "100 Main St", "address2": "", "city": "Los Angeles", "stateName": "California", "stateCode": "CA", "zipCode": "90012", "countryName": "United States", "countryCode": "US", "email": "la@example.com", "phone": "5550100111"},
             {"pspId": 12, "name": "Hudson Print Center", "address1": "5 Hudson St", "address2": "", "city": "New York", "stateName": "New York", "stateCode": "NY", "zipCode": "10013", "countryName": "United States", "countryCode": "US", "email": "ny@example.com", "phone": "5550100112"},
             {"pspId": 21, "name": "MG Road Print Center", "address1": "12 MG Road", "address2": "", "city": "Bengaluru", "stateName": "Karnataka", "stateCode": "KA", "zipCode": "560001", "countryName": "India", "countryCode": "IN", "email": "blr@example.com", "phone": "9876500021"}]
            """).getAsJsonArray();
}
