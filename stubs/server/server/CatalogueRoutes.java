// Stand-in backend catalogue: categories, templates, search, product specifications and add to cart.
package server;

import static server.ArcServer.MASTER;
import static server.ArcServer.USER;
import static server.ArcServer.error;
import static server.ArcServer.ok;
import static server.ArcServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Answers from each region's "catalogue" in catalogue.json: categories (type printing / external) with their
 * sub-categories, templates (the region's best sellers plus the catalogue's own), and specs shared by
 * categories ("spec"): options, a price per size/paperType, add-ons, quantity discounts and a minimum.
 * Prices are worked out here from those: unit = size/paper price + selected add-ons; total = unit x qty less
 * the discount percent of the last tier holding qty (upper bound 0 = open), as the app shows it.
 */
public final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    static void register() {
        route("GET", MASTER + "api/design/categories", CatalogueRoutes::categories);
        route("GET", MASTER + "api/design/subcategories", CatalogueRoutes::subcategories);
        route("GET", MASTER + "api/design/browse/template", CatalogueRoutes::browse);
        route("GET", MASTER + "api/search", CatalogueRoutes::search);
        route("GET", MASTER + "api/design/noneditable/templates", CatalogueRoutes::imageSet);
        route("GET", MASTER + "api/design/specifications", CatalogueRoutes::specifications);
        route("GET", MASTER + "api/design/templates/swipe", CatalogueRoutes::swipe);
        route("POST", USER + "api/cart/add", CatalogueRoutes::addToCart);
    }

    // ---- catalogue data ----

    private static JsonObject catalogue(String region) {
        return ArcServer.store().region(region).getAsJsonObject("catalogue");
    }

    static JsonObject category(String region, String id) {
        for (JsonElement c : catalogue(region).getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("_id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    static JsonObject spec(String region, String categoryId) {
        JsonObject category = category(region, categoryId);
        return category == null ? null : catalogue(region).getAsJsonObject("specs").getAsJsonObject(category.get("spec").getAsString());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    /** Every template of the region (best sellers, then the catalogue's own), newest first, each with its
     * sub-category ids, premium / editable flags and the lowest price of its category's spec. */
    static List<JsonObject> templates(String region) {
        JsonObject regionData = ArcServer.store().region(region);
        List<JsonObject> all = new ArrayList<>();
        for (String list : new String[]{"bestSellers", "catalogue"}) {
            JsonArray items = list.equals("bestSellers") ? regionData.getAsJsonArray(list) : catalogue(region).getAsJsonArray("templates");
            for (JsonElement e : items) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                String categoryId = t.getAsJsonObject("category").get("id").getAsString();
                JsonObject category = category(region, categoryId);
                JsonArray subs = new JsonArray();
                if (category != null) {
                    for (JsonElement s : category.getAsJsonArray("subcategories")) {
                        for (JsonElement id : s.getAsJsonObject().getAsJsonArray("templates")) {
                            if (id.getAsString().equals(str(t, "_id"))) subs.add(s.getAsJsonObject().get("_id"));
                        }
                    }
                }
                t.add("subcategory", subs);
                t.addProperty("is_premium", flag(t, "is_premium"));
                t.addProperty("editable", flag(t, "editable"));
                JsonObject spec = spec(region, categoryId);
                if (spec != null) {
                    double min = Double.MAX_VALUE, max = 0;
                    for (Map.Entry<String, JsonElement> p : spec.getAsJsonObject("prices").entrySet()) {
                        min = Math.min(min, p.getValue().getAsDouble());
                        max = Math.max(max, p.getValue().getAsDouble());
                    }
                    t.addProperty("min_price", String.format(Locale.US, "%.2f", min));
                    t.addProperty("max_price", String.format(Locale.US, "%.2f", max));
                }
                all.add(t);
            }
        }
        all.sort((a, b) -> str(b, "creation_date").compareTo(str(a, "creation_date")));
        return all;
    }

    static JsonObject template(String region, String id) {
        for (JsonObject t : templates(region)) if (str(t, "_id").equals(id)) return t;
        return null;
    }

    private static Set<String> ids(String commaList) {
        return commaList == null || commaList.isEmpty() ? new TreeSet<>() : new TreeSet<>(Arrays.asList(commaList.split(",")));
    }

    private static boolean inSubcategories(JsonObject t, Set<String> subs) {
        if (subs.isEmpty()) return true;
        for (JsonElement s : t.getAsJsonArray("subcategory")) if (subs.contains(s.getAsString())) return true;
        return false;
    }

    // ---- categories and templates ----

    /** Categories of a type ("printing" / "external"), limit / skip when given. */
    private static ArcServer.Reply categories(ArcServer.Call c) {
        String type = c.query.getOrDefault("type", "");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : catalogue(c.region()).getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            if (type.isEmpty() || type.equals(str(category, "type"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"_id", "name", "key_name", "thumbnail"}) row.add(key, category.get(key));
                matches.add(row);
            }
        }
        return ok("Categories", page(matches, c.intQuery("skip", 0), c.intQuery("limit", matches.size())));
    }

    private static JsonArray page(List<JsonObject> rows, int skip, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(skip, 0); i < rows.size() && out.size() < limit; i++) out.add(rows.get(i));
        return out;
    }

    private static ArcServer.Reply subcategories(ArcServer.Call c) {
        JsonObject category = category(c.region(), c.query.getOrDefault("category", ""));
        if (category == null) return error(404, "Unknown category");
        JsonArray out = new JsonArray();
        for (JsonElement s : category.getAsJsonArray("subcategories")) {
            JsonObject row = new JsonObject();
            row.add("_id", s.getAsJsonObject().get("_id"));
            row.add("name", s.getAsJsonObject().get("name"));
            out.add(row);
        }
        return ok("Sub categories", out);
    }

    /** A category's templates newest first, in any of the sub-categories asked (repeated keys), premium
     * only when is_premium=true, matching search, page by limit / skip. */
    private static ArcServer.Reply browse(ArcServer.Call c) {
        String category = c.query.getOrDefault("category", "");
        Set<String> subs = ids(c.query.get("subcategory"));
        boolean premium = "true".equals(c.query.get("is_premium"));
        String search = c.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<JsonObject> matches = templates(c.region()).stream()
                .filter(t -> t.getAsJsonObject("category").get("id").getAsString().equals(category))
                .filter(t -> inSubcategories(t, subs))
                .filter(t -> !premium || flag(t, "is_premium"))
                .filter(t -> search.isEmpty() || str(t, "name").toLowerCase(Locale.ROOT).contains(search))
                .collect(Collectors.toList());
        JsonObject result = new JsonObject();
        result.add("templates", page(matches, c.intQuery("skip", 0), c.intQuery("limit", 10)));
        result.addProperty("total", matches.size());
        return ok("Templates", result);
    }

    /** The Solr search: keyword in name, description or category; category_id / subcategory_id comma lists;
     * price range on the lowest price; premium / editable when sent; page (1-based) of perpage. Filters
     * offer the categories and sub-categories of the keyword's matches, price bands and premium. */
    private static ArcServer.Reply search(ArcServer.Call c) {
        String keyword = c.query.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        Set<String> categories = ids(c.query.get("category_id"));
        Set<String> subs = ids(c.query.get("subcategory_id"));
        Double min = c.query.containsKey("min_price") ? Double.valueOf(c.query.get("min_price")) : null;
        Double max = c.query.containsKey("max_price") ? Double.valueOf(c.query.get("max_price")) : null;
        String premium = c.query.get("is_premium");
        String editable = c.query.get("editable");
        List<JsonObject> byKeyword = templates(c.region()).stream().filter(t -> keyword.isEmpty()
                || (str(t, "name") + " " + str(t, "description") + " " + str(t.getAsJsonObject("category"), "name")).toLowerCase(Locale.ROOT).contains(keyword))
                .filter(t -> editable == null || Boolean.parseBoolean(editable) == flag(t, "editable"))
                .collect(Collectors.toList());
        List<JsonObject> matches = byKeyword.stream()
                .filter(t -> categories.isEmpty() || categories.contains(t.getAsJsonObject("category").get("id").getAsString()))
                .filter(t -> inSubcategories(t, subs))
                .filter(t -> min == null || Double.parseDouble(str(t, "min_price")) >= min)
                .filter(t -> max == null || Double.parseDouble(str(t, "min_price")) <= max)
                .filter(t -> premium == null || Boolean.parseBoolean(premium) == flag(t, "is_premium"))
                .collect(Collectors.toList());
        if ("created.asc".equals(c.query.get("sort"))) java.util.Collections.reverse(matches);
        int perPage = Math.max(c.intQuery("perpage", 20), 1);
        JsonArray data = new JsonArray();
        for (JsonElement e : page(matches, (Math.max(c.intQuery("page", 1), 1) - 1) * perPage, perPage)) {
            JsonObject t = e.getAsJsonObject(), row = new JsonObject();
            row.add("_id", t.get("_id"));
            row.add("category_id", t.getAsJsonObject("category").get("id"));
            for (String key : new String[]{"creation_date", "description", "editable", "is_premium", "min_price", "max_price", "name", "thumbnail"}) row.add(key, t.get(key));
            row.add("image", t.get("thumbnail"));
            row.addProperty("min_tax_inclusive_price", str(t, "min_price"));
            row.addProperty("max_tax_inclusive_price", str(t, "max_price"));
            row.addProperty("show_inclusive_tax", false);
            row.addProperty("is_best_selling", str(t, "_id").contains("-tpl-"));
            row.addProperty("is_featured", false);
            data.add(row);
        }
        JsonObject template = new JsonObject();
        template.add("data", data);
        template.addProperty("total_records", matches.size());
        JsonObject result = new JsonObject();
        result.add("template", template);
        result.add("filter", "true".equals(c.query.get("filter_required")) ? filters(c.region(), byKeyword) : new JsonArray());
        return ok("Search", result);
    }

    private static JsonArray filters(String region, List<JsonObject> matches) {
        Map<String, String> categories = new LinkedHashMap<>(), subs = new LinkedHashMap<>();
        for (JsonObject t : matches) {
            JsonObject category = category(region, t.getAsJsonObject("category").get("id").getAsString());
            if (category == null) continue;
            categories.put(str(category, "_id"), str(category, "name"));
            for (JsonElement s : category.getAsJsonArray("subcategories")) {
                if (inSubcategories(t, Set.of(str(s.getAsJsonObject(), "_id")))) subs.put(str(s.getAsJsonObject(), "_id"), str(s.getAsJsonObject(), "name"));
            }
        }
        JsonArray filters = new JsonArray();
        filters.add(filter("Category", "category", categories));
        filters.add(filter("Sub Category", "subcategory", subs));
        JsonObject price = filter("Price", "price", Map.of());
        String symbol = ArcServer.store().region(region).getAsJsonObject("config").getAsJsonObject("Config").get("CurrencySymbol").getAsString();
        double[][] bands = region.equals("en-in") ? new double[][]{{0, 500}, {500, 5000}} : new double[][]{{0, 15}, {15, 100}};
        for (double[] band : bands) {
            JsonObject row = new JsonObject();
            row.addProperty("id", (int) band[0] + "-" + (int) band[1]);
            row.addProperty("name", symbol + (int) band[0] + " - " + symbol + (int) band[1]);
            row.addProperty("min_price", String.valueOf((int) band[0]));
            row.addProperty("max_price", String.valueOf((int) band[1]));
            row.addProperty("value", false);
            price.getAsJsonArray("data").add(row);
        }
        filters.add(price);
        filters.add(filter("Premium", "premium", Map.of("premium", "Premium only")));
        return filters;
    }

    private static JsonObject filter(String caption, String type, Map<String, String> options) {
        JsonObject filter = new JsonObject();
        filter.addProperty("caption", caption);
        filter.addProperty("type", type);
        filter.addProperty("input_type", "checkbox");
        JsonArray data = new JsonArray();
        options.forEach((id, name) -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("name", name);
            row.addProperty("value", false);
            data.add(row);
        });
        filter.add("data", data);
        return filter;
    }

    private static ArcServer.Reply imageSet(ArcServer.Call c) {
        JsonObject t = template(c.region(), c.query.getOrDefault("id", ""));
        if (t == null) return error(404, "Unknown template");
        JsonObject result = new JsonObject();
        for (String key : new String[]{"_id", "name", "description", "thumbnail", "imageSet", "is_premium"}) result.add(key, t.get(key));
        result.addProperty("editable", String.valueOf(flag(t, "editable")));
        result.add("additional_thumbnails", new JsonArray());
        result.addProperty("artist", "");
        result.addProperty("graphic_number", str(t, "_id"));
        result.add("orientation", new JsonArray());
        return ok("Template", result);
    }

    /** The neighbour (swipe "next" / "prev") of a template among its category's (and sub-categories')
     * templates in browse order; none past the first or the last (404). */
    private static ArcServer.Reply swipe(ArcServer.Call c) {
        String category = c.query.getOrDefault("category", "");
        Set<String> subs = ids(c.query.get("subcategory"));
        List<JsonObject> list = templates(c.region()).stream()
                .filter(t -> t.getAsJsonObject("category").get("id").getAsString().equals(category))
                .filter(t -> inSubcategories(t, subs)).collect(Collectors.toList());
        int at = -1;
        for (int i = 0; i < list.size(); i++) if (str(list.get(i), "_id").equals(c.query.get("id"))) at = i;
        if (at < 0) return error(404, "Unknown template");
        int step = "prev".equalsIgnoreCase(c.query.get("swipe")) ? -1 : 1;
        if (at + step < 0 || at + step >= list.size()) return error(404, step < 0 ? "No previous template" : "No next template");
        JsonObject t = list.get(at + step);
        JsonObject result = new JsonObject();
        for (String key : new String[]{"_id", "name", "imageSet"}) result.add(key, t.get(key));
        return ok("Swipe", result);
    }

    // ---- specifications and prices ----

    private static JsonObject idRef(String id) {
        JsonObject ref = new JsonObject();
        ref.addProperty("id", id);
        return ref;
    }

    /** ClsSpecDetails: specs (options), data (one priced row per size/paperType with the add-ons), the
     * display headers and the quantity discounts. */
    private static ArcServer.Reply specifications(ArcServer.Call c) {
        String categoryId = c.query.getOrDefault("category", "");
        JsonObject spec = spec(c.region(), categoryId);
        if (spec == null || template(c.region(), c.query.getOrDefault("templateid", "")) == null) return error(404, "Unknown product");
        JsonObject specs = new JsonObject();
        specs.addProperty("_id", "spec-" + categoryId);
        specs.add("category", idRef(categoryId));
        for (String key : new String[]{"orientation", "size", "paperType", "installationType"}) specs.add(key, spec.get(key));
        specs.add("shape", new JsonArray());
        specs.add("relationalFields", new JsonArray());
        specs.add("relations", new JsonArray());
        JsonArray addonGroups = new JsonArray();
        if (spec.has("addons")) addonGroups.add(spec.get("addons"));
        JsonObject addons = new JsonObject();
        addons.add("data", addonGroups);
        specs.add("addons", addons);
        JsonObject validation = new JsonObject();
        validation.add("minQuantity", spec.get("minQuantity"));
        specs.add("validation", validation);
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonElement> p : spec.getAsJsonObject("prices").entrySet()) {
            String[] sizePaper = p.getKey().split("/");
            JsonObject row = new JsonObject();
            row.addProperty("_id", categoryId + "/" + p.getKey());
            row.add("category", idRef(categoryId));
            row.add("size", idRef(sizePaper[0]));
            row.add("paperType", idRef(sizePaper[1]));
            row.add("price", p.getValue());
            row.add("addons", addonGroups);
            data.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("specs", specs);
        result.add("data", data);
        result.add("displayHeaders", spec.get("headers"));
        result.add("discount", spec.get("discount"));
        return ok("Specifications", result);
    }

    /** The discount percent for qty: the last tier whose bounds hold it (upper bound 0 = no upper bound). */
    static double discountPercent(JsonObject spec, int qty) {
        double discount = 0;
        for (JsonElement e : spec.getAsJsonArray("discount")) {
            JsonObject tier = e.getAsJsonObject();
            int lower = tier.get("lowerBound").getAsInt(), upper = tier.get("upperBound").getAsInt();
            if (lower <= qty && (upper == 0 || upper >= qty)) discount = tier.get("discount").getAsDouble();
        }
        return discount;
    }

    private static String specValue(JsonArray specList, String key) {
        for (JsonElement e : specList) {
            JsonObject s = e.getAsJsonObject();
            if (key.equals(str(s, "key_name")) && s.has("value") && s.get("value").isJsonPrimitive()) return s.get("value").getAsString();
        }
        return "";
    }

    /** Cart pricedetails for specs and quantity, or null when the spec has no price for the chosen size and
     * paper type: basePrice (size/paper), addonsPrice (per unit), price (unit), actualPrice (unit x qty),
     * discount (amount), discountPercentage. */
    static JsonObject price(String region, String categoryId, JsonArray specList, int qty) {
        JsonObject spec = spec(region, categoryId);
        if (spec == null) return null;
        JsonElement base = spec.getAsJsonObject("prices").get(specValue(specList, "size") + "/" + specValue(specList, "paperType"));
        if (base == null) return null;
        double addons = 0;
        for (JsonElement e : specList) {
            if (!"addons".equals(str(e.getAsJsonObject(), "key_name"))) continue;
            for (JsonElement group : e.getAsJsonObject().getAsJsonArray("value")) {
                for (JsonElement option : group.getAsJsonObject().getAsJsonArray("options")) {
                    for (JsonElement type : spec.getAsJsonObject("addons").getAsJsonArray("addontype")) {
                        if (str(type.getAsJsonObject(), "_id").equals(str(option.getAsJsonObject(), "value"))) addons += type.getAsJsonObject().get("price").getAsDouble();
                    }
                }
            }
        }
        double unit = base.getAsDouble() + addons, actual = unit * qty, percent = discountPercent(spec, qty);
        double discount = Math.round(actual * percent) / 100.0;
        JsonObject details = new JsonObject();
        details.addProperty("basePrice", base.getAsDouble());
        details.addProperty("addonsPrice", addons);
        details.addProperty("price", unit);
        details.addProperty("actualPrice", actual);
        details.addProperty("discount", discount);
        details.addProperty("discountPercentage", (int) percent);
        details.addProperty("quantity", qty);
        details.addProperty("total", actual - discount);
        return details;
    }

    /**
     * Adds (itemid "") or replaces (itemid of an item in the cart) a cart item built from the chosen specs;
     * buynow=true puts it alone in the owner's buy-now cart instead. Answers the cart's sums and the item's
     * id (ClsAddToCart, BuyNowResponse: result.itemid).
     */
    private static ArcServer.Reply addToCart(ArcServer.Call c) {
        JsonObject in = c.json();
        String templateId = str(in, "mastertemplateid"), categoryId = str(in, "categoryid");
        JsonObject template = template(c.region(), templateId);
        JsonObject spec = spec(c.region(), categoryId);
        if (template == null || spec == null) return error(404, "Unknown product");
        int qty = in.has("quantity") && !in.get("quantity").isJsonNull() ? in.get("quantity").getAsInt() : 0;
        if (qty < spec.get("minQuantity").getAsInt()) return error(400, "Minimum quantity to order is " + spec.get("minQuantity").getAsInt());
        JsonArray specList = in.has("specList") && in.get("specList").isJsonArray() ? in.getAsJsonArray("specList") : new JsonArray();
        JsonObject pricing = price(c.region(), categoryId, specList, qty);
        if (pricing == null) return error(400, "No price for the chosen specifications");
        boolean buyNow = "true".equals(c.query.get("buynow"));
        List<JsonObject> cart = buyNow ? ArcServer.store().buyNowCart(c.owner()) : ArcServer.store().cart(c.owner());
        String itemId = str(in, "itemid");
        JsonObject item;
        synchronized (cart) {
            if (buyNow) cart.clear();
            JsonObject existing = null;
            for (JsonObject i : cart) if (str(i, "itemid").equals(itemId)) existing = i;
            if (!itemId.isEmpty() && existing == null) return error(404, "No such cart item");
            item = CartRoutes.cartItem(itemId.isEmpty() ? UUID.randomUUID().toString() : itemId, template, categoryId, str(in, "imagesetid"),
                    specList, qty, pricing, spec);
            if (existing != null) cart.set(cart.indexOf(existing), item);
            else cart.add(item);
        }
        // The reply (models.addToCart: tax an int, spec values strings) carries the cart's sums, not its items.
        JsonObject result = CartRoutes.cartResult(c, buyNow);
        result.remove("items");
        result.addProperty("tax", 0);
        result.addProperty("itemid", item.get("itemid").getAsString());
        result.addProperty("tic", "P0000000");
        return ok(itemId.isEmpty() ? "Added to cart" : "Cart item updated", result);
    }
}
