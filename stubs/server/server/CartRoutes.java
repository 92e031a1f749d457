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
        route("PUT", USER + "api/cart/change/quantity", CartRoutes::changeQuantity);
        route("PUT", USER + "api/cart/item/remove", CartRoutes::removeItem);
        route("GET", PROMO + "api/promotion/applicable/get", CartRoutes::promoList);
        route("GET", PROMO + "api/promotion/calculate", CartRoutes::promoApply);
        route("POST", TAX, CartRoutes::cloudTax);
        route("POST", USER + "api/lib/avatax", CartRoutes::avaTax);
        route("POST", USER + "api/cart/gift-option", CartRoutes::giftOption);
        route("POST", MASTER + "api/shipping", CartRoutes::shippingTypes);
        route("POST", USER + "api/checkout", CartRoutes::checkout);
        route("POST", USER + "api/checkout/repayment/request", CartRoutes::repayment);
        route("POST", USER + "api/checkout/postPayment/failed", CartRoutes::paymentFailed);
        route("GET", PAYMENT + "api/gateway/get", CartRoutes::gateway);
        route("POST", PAYMENT + "api/callback/razorpay", CartRoutes::razorpayStatus);
        route("POST", PAYMENT + "api/payment/status", CartRoutes::paytmStatus);
        route("GET", PAY_PAGE, CartRoutes::payPage);
    }

    /** PersonalApiClient's promotion, payment and tax (the URL getShippingCharge names) base paths; the hosted card page. */
    public static final String PROMO = "/microservice/promotion/", PAYMENT = "/microservice/payment/", TAX = "/tax/", PAY_PAGE = "/payment/page";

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

    /** The shipping cost of the region's first tier holding the amount, bounds included (the top tier has no upper bound), as
     * the app picks it. */
    static double shipping(String region, double amount) {
        for (JsonElement e : shippingTiers(region)) {
            JsonObject tier = e.getAsJsonObject();
            JsonElement upper = tier.get("upperbound");
            if (amount >= tier.get("lowerbound").getAsDouble() && (upper.isJsonNull() || amount <= upper.getAsDouble())) return tier.get("shippingcost").getAsDouble();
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
            tier.addProperty("upperbound", t[1] == 0 ? null : t[1]);
            tier.addProperty("tax", 0.0);
            tier.addProperty("shippingcost", t[2]);
            tier.addProperty("currency", india ? "INR" : "USD");
            out.add(tier);
        }
        return out;
    }

    /** The owner's cart (or buy-now cart) summed up: count (items), totalcount (pieces), subtotal after the
     * item discounts, discounts, shipping by the region's tiers on the amount before discounts (as the app picks it), tax 0 (worked out by the
     * tax service), totalprice. */
    static JsonObject cartResult(ArcServer.Call c, boolean buyNow) {
        return cartResult(c, buyNow, null);
    }

    /** The owner's cart; a signed-in user's cart first takes over what the device's guest cart holds. */
    static List<JsonObject> cart(ArcServer.Call c, boolean buyNow) {
        if (buyNow) return ArcServer.store().buyNowCart(c.owner());
        List<JsonObject> cart = ArcServer.store().cart(c.owner());
        String device = c.header("ClientID").isEmpty() ? c.header("device_id") : c.header("ClientID");
        if (!c.token().isEmpty() && !device.isEmpty()) {
            List<JsonObject> guest = ArcServer.store().cart(device);
            synchronized (guest) {
                cart.addAll(guest);
                guest.clear();
            }
        }
        return cart;
    }

    /** As cartResult, less the promotion's discount (promo: a promotion whose rules the cart met, or null). */
    static JsonObject cartResult(ArcServer.Call c, boolean buyNow, JsonObject promo) {
        List<JsonObject> cart = cart(c, buyNow);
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
        double promoDiscount = promo == null ? 0 : promoDiscount(promo, actual - discount);
        double itemDiscount = discount;
        discount += promoDiscount;
        double subtotal = actual - discount, shipping = items.size() == 0 ? 0 : shipping(c.region(), actual);
        JsonObject result = new JsonObject();
        result.addProperty("cartid", (buyNow ? "buynow-" : "cart-") + c.owner());
        result.addProperty("id", (buyNow ? "buynow-" : "cart-") + c.owner());
        result.addProperty("cartname", buyNow ? "Buy now" : "My cart");
        result.add("items", items);
        result.addProperty("count", items.size());
        result.addProperty("totalcount", pieces);
        result.addProperty("subtotal", money(subtotal));
        result.addProperty("discount", money(discount));
        result.addProperty("itemDiscount", money(itemDiscount));
        if (promo != null) {
            JsonObject applied = promo.deepCopy();
            applied.addProperty("promo_discount", promoDiscount);
            result.add("promotion", applied);
            result.addProperty("couponcode", str(promo, "promo_code"));
        }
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

    /** The region's shipping tiers, the tax service settings (store().taxServices(); the cloud tax URL is this server's
     * /tax/) and the shipping TIC. */
    private static ArcServer.Reply shippingCharges(ArcServer.Call c) {
        JsonObject tax = new JsonObject();
        tax.addProperty("name", ArcServer.store().taxServices().getOrDefault(c.region(), "AVATAX"));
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
     * addresses, "deliveryid"): one in the address's state, else the first of its country. */
    private static JsonObject nearest(JsonObject address) {
        JsonObject psp = null;
        for (JsonElement e : PSPS) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "countryCode").equalsIgnoreCase(str(address, "CountryCode"))) continue;
            if (psp == null || str(p, "stateCode").equalsIgnoreCase(str(address, "StateCode"))) psp = p;
            if (str(p, "stateCode").equalsIgnoreCase(str(address, "StateCode"))) break;
        }
        return psp;
    }

    private static ArcServer.Reply nearestPsp(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(498, "Session expired, please sign in again");
        JsonObject in = c.json();
        JsonObject address = null;
        for (JsonElement a : ArcServer.store().addresses(c.token())) {
            if (str(a.getAsJsonObject(), "UserDeliveryAddressID").equals(str(in, "deliveryid"))) address = a.getAsJsonObject();
        }
        if (address == null) return error(404, "Unknown delivery address");
        JsonObject psp = nearest(address);
        if (psp == null) return error(404, "No print center serves this address");
        JsonObject result = new JsonObject();
        result.add("closestPSP", psp);
        return ok("Nearest print center", result);
    }

    /** Seeds the owner's cart (tests make up carts with it) with an item of the template in a size and paper type,
     * priced as cart/add prices it. */
    public static JsonObject put(String owner, String region, String templateId, String size, String paperType, int qty) {
        JsonObject template = CatalogueRoutes.template(region, templateId);
        String categoryId = template.getAsJsonObject("category").get("id").getAsString();
        JsonObject spec = CatalogueRoutes.spec(region, categoryId);
        JsonArray specList = new JsonArray();
        for (String[] chosen : new String[][]{{"size", size}, {"paperType", paperType}}) {
            for (JsonElement option : spec.getAsJsonArray(chosen[0])) {
                if (!str(option.getAsJsonObject(), "_id").equals(chosen[1])) continue;
                JsonObject s = new JsonObject();
                s.addProperty("key_name", chosen[0]);
                s.addProperty("value", chosen[1]);
                s.add("display_name", option.getAsJsonObject().get("name"));
                specList.add(s);
            }
        }
        JsonObject item = cartItem(java.util.UUID.randomUUID().toString(), template, categoryId, "", specList, qty,
                CatalogueRoutes.price(region, categoryId, specList, qty), spec);
        ArcServer.store().cart(owner).add(item);
        return item;
    }

    // ---- quantity and removal ----

    private static JsonObject item(List<JsonObject> cart, String itemId) {
        for (JsonObject i : cart) if (str(i, "itemid").equals(itemId)) return i;
        return null;
    }

    /** getChangeCartQuantity {itemid, quantity}: the item re-priced for the quantity (its discount tier), then the cart. */
    private static ArcServer.Reply changeQuantity(ArcServer.Call c) {
        JsonObject in = c.json();
        boolean buyNow = "true".equals(c.query.get("buynow"));
        List<JsonObject> cart = cart(c, buyNow);
        synchronized (cart) {
            JsonObject item = item(cart, str(in, "itemid"));
            if (item == null) return error(404, "No such cart item");
            int qty = in.has("quantity") ? in.get("quantity").getAsInt() : 0;
            JsonObject spec = item.getAsJsonObject("itemspec");
            int min = spec.getAsJsonObject("validation").get("minQuantity").getAsInt();
            if (qty < min) return error(400, "Minimum quantity to order is " + min);
            JsonObject pricing = CatalogueRoutes.price(c.region(), str(spec, "_id"), spec.getAsJsonArray("specList"), qty);
            if (pricing == null) return error(400, "No price for the chosen specifications");
            JsonObject details = item.getAsJsonObject("pricedetails");
            for (String key : pricing.keySet()) details.add(key, pricing.get(key));
            item.addProperty("quantity", String.valueOf(qty));
            item.add("itemprice", pricing.get("price"));
            spec.addProperty("quantity", String.valueOf(qty));
        }
        return ok("Quantity changed", cartResult(c, buyNow));
    }

    /** deleteCartItems {itemid}. */
    private static ArcServer.Reply removeItem(ArcServer.Call c) {
        List<JsonObject> cart = cart(c, false);
        synchronized (cart) {
            JsonObject item = item(cart, str(c.json(), "itemid"));
            if (item == null) return error(404, "No such cart item");
            cart.remove(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", cart.size());
        return ok("Item removed", result);
    }

    // ---- promotions (store().promotions()) ----

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** A promotion's discount on a subtotal: its percentage, or its flat amount (never more than the subtotal). */
    static double promoDiscount(JsonObject promo, double subtotal) {
        if ("flat".equalsIgnoreCase(str(promo, "promo_type"))) return Math.min(Double.parseDouble(str(promo, "flat")), subtotal);
        return round(subtotal * promo.get("percentage").getAsDouble() / 100);
    }

    private static double itemsSubtotal(List<JsonObject> cart) {
        double subtotal = 0;
        synchronized (cart) {
            for (JsonObject item : cart) {
                JsonObject d = item.getAsJsonObject("pricedetails");
                subtotal += d.get("actualPrice").getAsDouble() - d.get("discount").getAsDouble();
            }
        }
        return subtotal;
    }

    private static boolean ofRegion(JsonObject promo, String region) {
        return str(promo, "region").isEmpty() || str(promo, "region").equals(region);
    }

    /** getPromoCodeListing(buynow): the region's codes the cart meets (not expired, rule reached), each with its discount on it. */
    private static ArcServer.Reply promoList(ArcServer.Call c) {
        double subtotal = itemsSubtotal(cart(c, "true".equals(c.query.get("buynow"))));
        JsonArray list = new JsonArray();
        synchronized (ArcServer.store().promotions()) {
            for (JsonObject promo : ArcServer.store().promotions()) {
                if (!ofRegion(promo, c.region()) || promo.has("expired") && promo.get("expired").getAsBoolean()) continue;
                if (subtotal < (promo.has("rule") ? promo.get("rule").getAsDouble() : 0)) continue;
                JsonObject row = promo.deepCopy();
                row.addProperty("promo_discount", promoDiscount(promo, subtotal));
                row.addProperty("previous_subtotal", subtotal);
                list.add(row);
            }
        }
        return ok("Applicable promotions", list);
    }

    /** getCartListPromoApply(PromoCode, buynow): the cart with the code's discount, or 422 with the reason. */
    private static ArcServer.Reply promoApply(ArcServer.Call c) {
        String code = c.query.getOrDefault("PromoCode", "");
        boolean buyNow = "true".equals(c.query.get("buynow"));
        JsonObject promo = null;
        synchronized (ArcServer.store().promotions()) {
            for (JsonObject p : ArcServer.store().promotions()) {
                if (ofRegion(p, c.region()) && str(p, "promo_code").equalsIgnoreCase(code)) promo = p;
            }
        }
        if (promo == null) return error(422, "Promo code " + code + " is not valid");
        if (promo.has("expired") && promo.get("expired").getAsBoolean()) return error(422, "Promo code " + code + " has expired");
        double rule = promo.has("rule") ? promo.get("rule").getAsDouble() : 0, subtotal = itemsSubtotal(cart(c, buyNow));
        if (subtotal < rule) return error(422, "Promo code " + code + " needs a subtotal of at least " + money(rule));
        return ok("Promotion applied", cartResult(c, buyNow, promo));
    }

    // ---- tax (a rate per state, store().taxRates()), gift wrap and shipping types ----

    static double taxRate(String state) {
        return ArcServer.store().taxRates().getOrDefault(state.toUpperCase(Locale.US), 0.0);
    }

    /** The cloud tax (getCloudTaxAmount, posted to the tax URL): each cart line's price x qty at the destination state's rate. */
    private static ArcServer.Reply cloudTax(ArcServer.Call c) {
        JsonObject in = c.json();
        double rate = taxRate(str(in.getAsJsonObject("destination"), "State"));
        JsonArray lines = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("cartItems")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("CartItemIndex", item.get("Index"));
            line.addProperty("TaxAmount", round(item.get("Price").getAsDouble() * item.get("Qty").getAsDouble() * rate / 100));
            lines.add(line);
        }
        JsonObject body = new JsonObject();
        body.addProperty("CartID", str(in, "cartID"));
        body.addProperty("ResponseType", 3);
        body.add("Messages", new JsonArray());
        body.add("CartItemsResponse", lines);
        return new ArcServer.Reply(200, body);
    }

    /** AvaTax (getAvaTaxAmount {request_body}): the lines' amounts at the ship-to state's rate; in India split as CGST + SGST
     * within the print center's state, else IGST. */
    private static ArcServer.Reply avaTax(ArcServer.Call c) {
        JsonObject request = c.json().getAsJsonObject("request_body");
        JsonObject addresses = request.getAsJsonObject("addresses");
        String to = str(addresses.getAsJsonObject("shipTo"), "region"), from = str(addresses.getAsJsonObject("shipFrom"), "region");
        double amount = 0;
        for (JsonElement e : request.getAsJsonArray("lines")) amount += e.getAsJsonObject().get("amount").getAsDouble();
        // Uses one rate looked up by the ship-to region for every line. AvaTax instead works out
        // each line's tax from the full addresses and the tax codes.
        double tax = round(amount * taxRate(to) / 100);
        JsonObject result = new JsonObject();
        result.addProperty("totaltax", tax);
        boolean india = "en-in".equals(c.region()), local = to.equalsIgnoreCase(from);
        result.addProperty("cgst", india && local ? round(tax / 2) : 0);
        result.addProperty("sgst", india && local ? tax - round(tax / 2) : 0);
        result.addProperty("igst", india && !local ? tax : 0);
        return ok("Tax", result);
    }

    static double giftPrice(String region) {
        return "en-in".equals(region) ? 50 : 5;
    }

    /** getGiftOption: the region's gift wrap for the order. */
    private static ArcServer.Reply giftOption(ArcServer.Call c) {
        JsonObject gift = new JsonObject();
        gift.addProperty("giftPrice", giftPrice(c.region()));
        gift.addProperty("giftPriceWithTax", giftPrice(c.region()));
        gift.addProperty("currency", "en-in".equals(c.region()) ? "\u20b9" : "$");
        gift.addProperty("tax", 0.0);
        gift.addProperty("isActive", true);
        JsonObject result = new JsonObject();
        result.addProperty("tic", "PG050000");
        result.add("orderGiftOption", gift);
        return ok("Gift options", result);
    }

    /** The shipping types for a subtotal: Standard (the region's tier) and Express (that plus a fixed surcharge). */
    static JsonArray shippingTypes(String region, double subtotal) {
        double standard = shipping(region, subtotal), express = standard + ("en-in".equals(region) ? 150 : 15);
        JsonArray types = new JsonArray();
        Object[][] rows = {{"standard", "Standard", 7, standard}, {"express", "Express", 3, express}};
        for (Object[] row : rows) {
            JsonObject type = new JsonObject();
            type.addProperty("id", (String) row[0]);
            type.addProperty("name", (String) row[1]);
            type.addProperty("type", (String) row[0]);
            type.addProperty("description", row[2] + " business days");
            type.addProperty("deliveryDay", (Integer) row[2]);
            type.addProperty("charge", (Double) row[3]);
            type.addProperty("applicable", true);
            types.add(type);
        }
        return types;
    }

    /** getShippingTypeCharge {deliveryId, lineItems [{quantity, totalAmount (unit)}]}. */
    private static ArcServer.Reply shippingTypes(ArcServer.Call c) {
        double subtotal = 0;
        for (JsonElement e : c.json().getAsJsonArray("lineItems")) {
            subtotal += e.getAsJsonObject().get("totalAmount").getAsDouble() * e.getAsJsonObject().get("quantity").getAsInt();
        }
        JsonObject config = new JsonObject();
        config.addProperty("defaultShippingTypeId", "standard");
        JsonObject result = new JsonObject();
        result.addProperty("tic", "FR020100");
        result.add("shippingConfig", config);
        result.add("shippingType", shippingTypes(c.region(), subtotal));
        return ok("Shipping types", result);
    }

    // ---- checkout, orders and payments (orders in store().orders()) ----

    private static JsonObject addressOf(String token, String id) {
        for (JsonElement a : ArcServer.store().addresses(token)) {
            if (str(a.getAsJsonObject(), "UserDeliveryAddressID").equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject step(int id, String desc) {
        JsonObject step = new JsonObject();
        step.addProperty("OrderStatusID", id);
        step.addProperty("OrderStatusDesc", desc);
        step.addProperty("OrderStatusChangedDate", PrintRoutes.now());
        step.addProperty("CurrentStatus", true);
        step.addProperty("isAvailable", true);
        return step;
    }

    /** Sets the order's payment state: PAID adds the "Order placed" step, FAILED keeps it payable. */
    private static void setPayment(JsonObject order, String status) {
        order.addProperty("PaymentStatus", status);
        if ("PAID".equals(status)) {
            for (JsonElement s : order.getAsJsonArray("TrackingStatus")) s.getAsJsonObject().addProperty("CurrentStatus", false);
            order.getAsJsonArray("TrackingStatus").add(step(1, "Order placed"));
        }
    }

    private static JsonObject order(String userId, String orderId) {
        synchronized (ArcServer.store().orders()) {
            for (JsonObject o : ArcServer.store().orders()) {
                if (str(o, "OrderID").equals(orderId) && (userId == null || str(o, "UserID").equals(userId))) return o;
            }
        }
        return null;
    }

    /** The gateway order for a payment method: Razorpay's key and order id, Cashfree's / Paytm's token, or the
     * hosted card page (CyberSource) that this server serves. */
    private static JsonObject gatewayOrder(JsonObject order, String method) {
        String id = str(order, "OrderID");
        order.addProperty("PaymentMethod", method);
        JsonObject checkout = new JsonObject();
        checkout.addProperty("orderID", id);
        checkout.addProperty("orderId", id);
        switch (method) {
            case "RAZORPAY" -> {
                order.addProperty("GatewayOrderId", "order_" + id + "_" + (order.has("Attempts") ? order.get("Attempts").getAsInt() : 0));
                checkout.addProperty("accessKey", "rzp_test_arcprint");
                checkout.add("razorpayOrderId", order.get("GatewayOrderId"));
            }
            case "CASHFREE", "PAYTM" -> {
                order.addProperty("GatewayOrderId", method.toLowerCase(Locale.US) + "_" + id);
                checkout.addProperty("orderToken", "token_" + id);
                checkout.add("cashfreeOrderId", order.get("GatewayOrderId"));
            }
            default -> checkout.addProperty("paymentUrl", ArcServer.url() + PAY_PAGE + "?OrderID=" + id);
        }
        order.addProperty("Attempts", (order.has("Attempts") ? order.get("Attempts").getAsInt() : 0) + 1);
        return checkout;
    }

    /** A Braintree nonce (from the drop-in) charges the order at once: the stand-in drop-in never gives one. */
    private static JsonObject braintreeCharge(JsonObject order, String nonce) {
        // Any nonce marks the order paid at once, without calling Braintree's gateway, where a
        // real nonce is charged and can be declined.
        setPayment(order, "PAID");
        order.addProperty("PaymentMethod", "BRAIN_TREE");
        order.addProperty("Nonce", nonce);
        JsonObject bt = new JsonObject();
        bt.add("OrderId", order.get("OrderID"));
        bt.addProperty("Status", "SUCCESS");
        bt.addProperty("Remark", "Payment received");
        return bt;
    }

    private static ArcServer.Reply checkoutReply(String message, JsonObject checkout, JsonObject braintree) {
        ArcServer.Reply reply = ok(message, braintree == null ? new JsonObject() : braintree);
        if (checkout != null) ((JsonObject) reply.json).add("checkout", checkout);
        return reply;
    }

    /**
     * getCheckout (ClsInputCheckout, or a Braintree body with its Nonce): the order of the cart (or buy-now cart)
     * priced here — subtotal after item discounts, the promotion (PromotionID), shipping (ShippingTypeID's or the
     * region's tier, both on the amount before discounts), gift wrap (IsGift), tax at the delivery state's rate, the nearest print center (PSPInfo) — kept unpaid in store().orders(); the
     * cart is emptied. Answers the gateway order for PaymentMethod.
     */
    private static ArcServer.Reply checkout(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(401, "Please sign in to check out");
        JsonObject in = c.json();
        boolean buyNow = in.has("BuyNow") && in.get("BuyNow").getAsBoolean();
        JsonObject delivery = addressOf(c.token(), str(in, "DeliveryID")), billing = addressOf(c.token(), str(in, "BillingID"));
        if (delivery == null || billing == null) return error(400, "Please choose a delivery and a billing address");
        List<JsonObject> cart = cart(c, buyNow);
        JsonArray items = new JsonArray();
        double actual = 0, itemDiscount = 0;
        synchronized (cart) {
            if (cart.isEmpty()) return error(400, "Your cart is empty");
            for (JsonObject item : cart) {
                JsonObject d = item.getAsJsonObject("pricedetails");
                actual += d.get("actualPrice").getAsDouble();
                itemDiscount += d.get("discount").getAsDouble();
                JsonObject row = new JsonObject();
                row.add("ItemName", item.get("itemname"));
                row.add("ItemPrice", item.get("itemprice"));
                row.addProperty("Price", d.get("actualPrice").getAsDouble() - d.get("discount").getAsDouble());
                row.addProperty("Quantity", Integer.parseInt(str(item, "quantity")));
                row.add("ThumbnailUrl", item.get("imageurl"));
                JsonObject spec = new JsonObject();
                spec.add("originalSpecs", item.getAsJsonObject("itemspec"));
                row.addProperty("ItemSpec", spec.toString());
                row.add("Category", CatalogueRoutes.category(c.region(), str(item.getAsJsonObject("itemspec"), "_id")).get("name"));
                row.addProperty("Discount", money(d.get("discount").getAsDouble()));
                items.add(row);
            }
            cart.clear();
        }
        double subtotal = actual - itemDiscount, promo = 0;
        synchronized (ArcServer.store().promotions()) {
            for (JsonObject p : ArcServer.store().promotions()) {
                if (!str(in, "PromotionID").isEmpty() && str(p, "_id").equals(str(in, "PromotionID"))) promo = promoDiscount(p, subtotal);
            }
        }
        double shipping = shipping(c.region(), actual);
        String shippingName = "Standard";
        if (!str(in, "ShippingTypeID").isEmpty()) {
            for (JsonElement t : shippingTypes(c.region(), actual)) {
                if (str(t.getAsJsonObject(), "id").equals(str(in, "ShippingTypeID"))) {
                    shipping = t.getAsJsonObject().get("charge").getAsDouble();
                    shippingName = str(t.getAsJsonObject(), "name");
                }
            }
        }
        double gift = in.has("IsGift") && in.get("IsGift").getAsBoolean() ? giftPrice(c.region()) : 0;
        double tax = round((subtotal - promo + shipping + gift) * taxRate(str(delivery, "StateCode")) / 100);
        double total = round(subtotal - promo + shipping + gift + tax);

        JsonObject order = new JsonObject();
        synchronized (ArcServer.store().orders()) {
            order.addProperty("OrderID", String.valueOf(7001 + ArcServer.store().orders().size()));
            order.add("UserID", user.get("UserID"));
            order.addProperty("OrderType", "EmergencyOrder");
            order.add("Email", user.get("Email"));
            order.addProperty("OrderDate", PrintRoutes.now());
            order.addProperty("Ordered_By", str(billing, "Name"));
            order.addProperty("OrderInstruction", str(in, "OrderInstruction"));
            JsonArray steps = new JsonArray();
            steps.add(step(24, "Payment pending"));
            order.add("TrackingStatus", steps);
            order.add("EmergencyCartItems", items);
            JsonObject price = new JsonObject();
            price.addProperty("SubTotal", round(subtotal));
            price.addProperty("itemDiscount", money(itemDiscount));
            price.addProperty("discount", round(itemDiscount + promo));
            price.addProperty("ShippingCharges", shipping);
            price.addProperty("GiftPrice", gift);
            price.addProperty("Tax", tax);
            JsonObject breakup = new JsonObject();
            breakup.addProperty("totalTax", tax);
            JsonObject psp = nearest(delivery), center = new JsonObject();
            if ("en-in".equals(c.region())) {
                // GST, split as the AvaTax route splits it: CGST + SGST within the print center's state, else IGST.
                boolean local = psp != null && str(psp, "stateCode").equalsIgnoreCase(str(delivery, "StateCode"));
                breakup.addProperty("GST", true);
                breakup.addProperty("cgst", local ? round(tax / 2) : 0);
                breakup.addProperty("sgst", local ? tax - round(tax / 2) : 0);
                breakup.addProperty("igst", local ? 0 : tax);
            }
            price.add("TaxBreakup", breakup);
            price.addProperty("Total", total);
            order.add("PriceDetails", price);
            JsonObject bill = new JsonObject();
            for (String key : new String[]{"Name", "Address", "City", "StateName", "ZipCode"}) bill.add(key, billing.get(key));
            bill.add("Phone", billing.get("PhoneWork"));
            bill.add("Email", user.get("Email"));
            order.add("BillingAddress", bill);
            JsonObject ship = new JsonObject();
            ship.addProperty("DeliveryOption", "9");
            ship.add("DestFirstName", delivery.get("Name"));
            ship.add("DestAddress1", delivery.get("Address"));
            ship.add("DestCity", delivery.get("City"));
            ship.add("DestStateName", delivery.get("StateName"));
            ship.add("DestZipCode", delivery.get("ZipCode"));
            ship.add("DestCountryName", delivery.get("CountryName"));
            ship.add("DestPhone", delivery.get("PhoneWork"));
            ship.addProperty("ShippingTypeName", shippingName);
            order.add("DeliveryDetails", ship);
            if (psp != null) {
                String[][] keys = {{"BranchName", "name"}, {"BranchDisplayName", "name"}, {"BranchAddress", "address1"}, {"BranchAddress2", "address2"},
                        {"BranchCity", "city"}, {"BranchStateName", "stateName"}, {"StateCode", "stateCode"}, {"BranchZipCode", "zipCode"},
                        {"BranchCountry", "countryName"}, {"CountryCode", "countryCode"}, {"BranchPhone", "phone"}, {"ReceiverEmail", "email"}};
                for (String[] k : keys) center.add(k[0], psp.get(k[1]));
                order.add("PSPInfo", center);
            }
            if (gift > 0) {
                JsonObject giftOption = new JsonObject();
                giftOption.addProperty("GiftMsg", str(in, "GiftMsg"));
                giftOption.addProperty("GiftFrom", str(in, "GiftFrom"));
                giftOption.addProperty("GiftPrice", gift);
                order.add("OrderGiftOption", giftOption);
            }
            order.addProperty("PaymentStatus", "PENDING");
            ArcServer.store().orders().add(order);
        }
        if (!str(in, "Nonce").isEmpty()) return checkoutReply("Order placed", null, braintreeCharge(order, str(in, "Nonce")));
        return checkoutReply("Order created", gatewayOrder(order, str(in, "PaymentMethod").isEmpty() ? "CARD" : str(in, "PaymentMethod")), null);
    }

    /** retryPayment / postRepaymentRequest {OrderID, PaymentMethod?, Nonce?}: a new gateway order for the user's unpaid order
     * (or, with a Braintree nonce, the charge). */
    private static ArcServer.Reply repayment(ArcServer.Call c) {
        JsonObject user = ArcServer.store().user(c.token());
        if (user == null) return error(401, "Please sign in to pay");
        JsonObject in = c.json(), order = order(str(user, "UserID"), str(in, "OrderID"));
        if (order == null) return error(404, "No such order");
        synchronized (order) {
            if ("PAID".equals(str(order, "PaymentStatus"))) return error(409, "Order #" + str(order, "OrderID") + " is already paid");
            if (!str(in, "Nonce").isEmpty()) return checkoutReply("Order paid", null, braintreeCharge(order, str(in, "Nonce")));
            String method = !str(in, "PaymentMethod").isEmpty() ? str(in, "PaymentMethod") : str(order, "PaymentMethod").isEmpty() ? "CARD" : str(order, "PaymentMethod");
            return checkoutReply("Repayment requested", gatewayOrder(order, method), null);
        }
    }

    /** razorPayFailedUpdate {data: sealed {orderId, razorpayOrderId?}}: the order's payment failed (it stays payable). */
    private static ArcServer.Reply paymentFailed(ArcServer.Call c) {
        JsonObject data;
        try {
            data = com.google.gson.JsonParser.parseString(ArcServer.decrypt(str(c.json(), "data"))).getAsJsonObject();
        } catch (Exception e) {
            return error(400, "Invalid request");
        }
        JsonObject user = ArcServer.store().user(c.token()), order = order(user == null ? "" : str(user, "UserID"), str(data, "orderId"));
        if (order == null) return error(404, "No such order");
        if (!"PAID".equals(str(order, "PaymentStatus"))) setPayment(order, "FAILED");
        JsonObject result = new JsonObject();
        result.addProperty("OrderId", Integer.parseInt(str(order, "OrderID")));
        result.addProperty("Status", str(order, "PaymentStatus"));
        result.addProperty("Remark", "Payment failed");
        return ok("Payment failure recorded", result);
    }

    /** getGatewayInfo(CountryCode, StateCode): the card gateway store().gateways() names for the state or country
     * (BRAIN_TREE when none) with a client token. */
    private static ArcServer.Reply gateway(ArcServer.Call c) {
        String country = c.query.getOrDefault("CountryCode", ""), state = c.query.getOrDefault("StateCode", "");
        var gateways = ArcServer.store().gateways();
        JsonObject details = new JsonObject();
        // The client token is a string built from the query's country and state codes, not a token
        // that Braintree's gateway generates.
        details.addProperty("client_token", "sandbox_" + country + "_" + state);
        JsonObject result = new JsonObject();
        result.addProperty("gateway", gateways.getOrDefault(state, gateways.getOrDefault(country, "BRAIN_TREE")));
        result.add("details", details);
        return ok("Gateway", result);
    }

    /** getRazorPaymentStatus(orderid, {razorpay_payment_id, razorpay_order_id, razorpay_signature}): paid when the
     * Razorpay order is the one this server made for the order and a payment id and signature came with it. */
    private static ArcServer.Reply razorpayStatus(ArcServer.Call c) {
        JsonObject in = c.json(), order = order(null, c.query.getOrDefault("orderid", ""));
        if (order == null) return error(404, "No such order");
        // Only checks that a payment id and a signature are present and that the order id matches.
        // It never verifies the signature, whereas Razorpay payments are checked with an
        // HMAC-SHA256 of the order and payment ids under the key secret.
        boolean paid = !str(in, "razorpay_payment_id").isEmpty() && !str(in, "razorpay_signature").isEmpty()
                && str(in, "razorpay_order_id").equals(str(order, "GatewayOrderId"));
        if (paid) setPayment(order, "PAID");
        JsonObject result = new JsonObject();
        result.addProperty("orderID", Integer.parseInt(str(order, "OrderID")));
        result.addProperty("status", paid ? "success" : "failed");
        return ok("Payment status", result);
    }

    /** getPaytmPaymentStatus {orderId}: the order's payment as recorded here. */
    private static ArcServer.Reply paytmStatus(ArcServer.Call c) {
        JsonObject order = order(null, str(c.json(), "orderId"));
        if (order == null) return error(404, "No such order");
        return ok("Payment status", new com.google.gson.JsonPrimitive("PAID".equals(str(order, "PaymentStatus")) ? "success" : "failed"));
    }

    /** The hosted card page (CyberSource, a payment service) of PaymentActivity: the stand-in takes no payment and
     * answers the order as cancelled, in the JSON its page hands the app. */
    private static ArcServer.Reply payPage(ArcServer.Call c) {
        JsonObject order = order(null, c.query.getOrDefault("OrderID", ""));
        if (order == null) return error(404, "No such order");
        JsonObject result = new JsonObject();
        result.addProperty("OrderID", Integer.parseInt(str(order, "OrderID")));
        result.addProperty("Status", "CANCELLED");
        result.addProperty("Remark", "The payment was cancelled");
        return ok("Payment", result);
    }

    /** The print centers (ClosestPSP). */
    private static final JsonArray PSPS = com.google.gson.JsonParser.parseString("""
            [{"pspId": 11, "name": "Main Street Print Center", "address1": "100 Main St", "address2": "", "city": "Los Angeles", "stateName": "California", "stateCode": "CA", "zipCode": "90012", "countryName": "United States", "countryCode": "US", "email": "la@example.com", "phone": "5550100111"},
             {"pspId": 12, "name": "Hudson Print Center", "address1": "5 Hudson St", "address2": "", "city": "New York", "stateName": "New York", "stateCode": "NY", "zipCode": "10013", "countryName": "United States", "countryCode": "US", "email": "ny@example.com", "phone": "5550100112"},
             {"pspId": 21, "name": "MG Road Print Center", "address1": "12 MG Road", "address2": "", "city": "Bengaluru", "stateName": "Karnataka", "stateCode": "KA", "zipCode": "560001", "countryName": "India", "countryCode": "IN", "email": "blr@example.com", "phone": "9876500021"}]
            """).getAsJsonArray();
}
