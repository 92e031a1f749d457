// Stand-in backend state for ArcServer: catalogue per region (from catalogue.json) plus users, carts and clicks in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    private final JsonObject regions;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> carts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> clicks = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> favourites = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> addresses = new ConcurrentHashMap<>();
    private final Set<String> devices = Collections.synchronizedSet(new LinkedHashSet<>());
    private final List<ArcServer.Call> requests = Collections.synchronizedList(new ArrayList<>());

    Store(String catalogue) {
        regions = JsonParser.parseString(catalogue).getAsJsonObject().getAsJsonObject("regions");
    }

    // ---- catalogue ----

    /** The catalogue of a region ("en-us", "en-in"); an unknown region gets en-us. */
    public JsonObject region(String region) {
        return regions.has(region) ? regions.getAsJsonObject(region) : regions.getAsJsonObject("en-us");
    }

    /** The RegionConfigResult with this RegionID, or null. */
    public JsonObject regionById(int regionId) {
        for (String name : regions.keySet()) {
            JsonObject config = regions.getAsJsonObject(name).getAsJsonObject("config");
            if (config.get("RegionID").getAsInt() == regionId) return config;
        }
        return null;
    }

    /** The region's services, the owner's most clicked first, each with its place as sequence (1, 2, ...). */
    public JsonArray services(String region, String owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : region(region).getAsJsonArray("services")) list.add(e.getAsJsonObject().deepCopy());
        list.sort((a, b) -> a.get("sequence").getAsInt() - b.get("sequence").getAsInt());
        Map<String, Integer> counts = clicks.getOrDefault(owner, Collections.emptyMap());
        list.sort((a, b) -> counts.getOrDefault(b.get("slug").getAsString(), 0) - counts.getOrDefault(a.get("slug").getAsString(), 0));
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("sequence", i + 1);
            out.add(list.get(i));
        }
        return out;
    }

    public void clickService(String owner, String slug) {
        clicks.computeIfAbsent(owner, o -> new ConcurrentHashMap<>()).merge(slug, 1, Integer::sum);
    }

    public int clicks(String owner, String slug) {
        return clicks.getOrDefault(owner, Collections.emptyMap()).getOrDefault(slug, 0);
    }

    // ---- users (added by sign-in; tests may add them directly) ----

    /** Registers a signed-in user (User fields, e.g. UserID, Email, FullName, RegionID) under its access token. */
    public void addUser(String token, JsonObject user) {
        users.put(token, user);
    }

    public JsonObject user(String token) {
        return token == null ? null : users.get(token);
    }

    /** Copies the given fields onto the token's user; null when the token is unknown. */
    public JsonObject updateUser(String token, JsonObject fields) {
        JsonObject user = user(token);
        if (user == null) return null;
        synchronized (user) {
            for (String key : fields.keySet()) user.add(key, fields.get(key));
        }
        return user;
    }

    public JsonArray favourites(String token) {
        return favourites.computeIfAbsent(token, t -> new JsonArray());
    }

    /** The delivery addresses of the token's user (kept per UserID, so they outlast the session). */
    public JsonArray addresses(String token) {
        JsonObject user = user(token);
        return addresses.computeIfAbsent(user == null ? token : user.get("UserID").getAsString(), t -> new JsonArray());
    }

    // ---- carts (keyed by token, or by device id for a guest) ----

    public List<JsonObject> cart(String owner) {
        return carts.computeIfAbsent(owner, o -> Collections.synchronizedList(new ArrayList<>()));
    }

    // ---- devices and requests ----

    void addDevice(String deviceId) {
        devices.add(deviceId);
    }

    /** Device ids that asked for the public key. */
    public Set<String> devices() {
        return devices;
    }

    void log(ArcServer.Call call) {
        requests.add(call);
    }

    /** Every request received, in order (method, path, query, headers, body). */
    public List<ArcServer.Call> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---- accounts (AccountRoutes) ----

    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();

    /** Adds an account {password (hash), user} under its e-mail; false when the e-mail is taken. */
    public boolean addAccount(String email, String passwordHash, JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("password", passwordHash);
        account.add("user", user);
        return accounts.putIfAbsent(email, account) == null;
    }

    public JsonObject account(String email) {
        return accounts.get(email);
    }

    /** Ends the session of a token; false when the token is unknown. */
    public boolean removeUser(String token) {
        return token != null && users.remove(token) != null;
    }

    // ---- password reset (AccountRoutes) ----

    private final Map<String, String> resetCodes = new ConcurrentHashMap<>();
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();

    /** The 4-digit code last issued per e-mail. */
    public Map<String, String> resetCodes() {
        return resetCodes;
    }

    /** One-time request tokens of verified codes, to the e-mail they reset. */
    public Map<String, String> resetTokens() {
        return resetTokens;
    }

    // ---- profile images and account deletion (AccountRoutes) ----

    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> deleteCodes = new ConcurrentHashMap<>();

    /** Uploaded images by name, served by ArcServer under /img/<name>/... */
    public Map<String, byte[]> images() {
        return images;
    }

    /** The 4-digit delete-account code last issued per e-mail. */
    public Map<String, String> deleteCodes() {
        return deleteCodes;
    }

    /** Removes the account of an e-mail and ends its sessions. */
    public void removeAccount(String email) {
        JsonObject account = accounts.remove(email);
        if (account != null) users.values().removeIf(account.get("user")::equals);
    }

    // ---- Google sign-in (SocialRoutes) ----

    private final Map<String, String> googleCodes = new ConcurrentHashMap<>();
    private final Map<String, String> googleTokens = new ConcurrentHashMap<>();

    /** Server auth codes handed out by the device's Google account UI, to the Google e-mail each came from. */
    public Map<String, String> googleCodes() {
        return googleCodes;
    }

    /** Google access tokens issued for those codes, to the same Google e-mail. */
    public Map<String, String> googleTokens() {
        return googleTokens;
    }

    // ---- orders (every order the app places: print, pick-up, quote, shop, sent files, MPS; OrderRoutes lists them) ----

    private final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each order holds UserID, OrderID, OrderType and the fields the app's order screens read.
     * <p>
     * Print, pick-up, quote and shop orders (OrderType "PrintOrder", "Pickup", "QuoteRequest",
     * "EmergencyOrder"; OrderRoutes lists them for getOrders and hands them out for getOrderDetails):
     * <ul>
     * <li>Email (String): the customer's e-mail, which with the OrderID lets a guest track the order;</li>
     * <li>the list row (models.ClsOrder): OrderDate, OrderDueDate (ISO dates), Ordered_By, PartnerDesc,
     * BranchName, BranchAddress, BranchCity, BranchStateName, BranchCountryName, BranchZipCode —
     * OrderStatus / OrderStatusID are computed from the current TrackingStatus step;</li>
     * <li>the details (models.ClsTrackOrderDetail.Result): TrackingStatus [{OrderStatusID,
     * OrderStatusDesc, OrderStatusChangedDate (ISO), CurrentStatus, isAvailable}] (in date order, the last the
     * current one), JobName, JobNo, OrderInstruction, CustomerInfo {...}, DeliveryDetails
     * {DeliveryOption ("1" will call, "9" ship), DestFirstName, DestLastName, DestAddress1, DestCity,
     * DestStateName, DestZipCode, DestCountryName, DestPhone, DestEmail, ShippingTypeName, ...},
     * PickupDetails {Address1, ...}, PSPInfo {BranchName, BranchDisplayName, BranchAddress, BranchCity,
     * BranchStateName, BranchZipCode, BranchCountry, BranchPhone, BranchEmail, ManagerName, Rating,
     * ReviewCount, Latitude, Longitude, CountryCode, StateCode}, DeliveryHistory {FirstName, LastName,
     * DeliveryNotes}, the files to download POD / QUOTATION [{OrderAttachmentID, FileName, DownloadURL}]
     * and CLOSED / PICKUPCOMPLETED [{OrderItemsID, FileName, DownloadURL, FileSize, FileStatus}];
     * shop orders also PriceDetails {SubTotal (after item discounts), ShippingCharges, Tax, Total, discount, itemDiscount
     * (as text), TaxBreakup {totalTax; in India also GST, cgst, sgst, igst}},
     * BillingAddress {Name, Address, City, StateName, ZipCode, Phone, Email}, EmergencyCartItems [{ItemName,
     * ItemPrice, Price, Quantity, ThumbnailUrl, ItemSpec (JSON text: originalSpecs = the cart item's itemspec, whose
     * specList the row's size lines read), Category (the category's name), Discount (the item discount, as text)}], OrderGiftOption.</li>
     * </ul>
     * Sent-files mails are records of OrderType "SENT" (the list row models.ClsSentOrder.ClsSent and
     * the mail models.ClsMailDetail.Result): OrderDate, OrderExpiryDate, From, To, Subject, Message,
     * Recipients [e-mails], OrderStatusID, SenderOrderStatus, ReadFlag, Attachments [{OrderItemsID,
     * FileName, FileSize, FileStatus, DownloadURL, UploadType}].
     * Files to download are served by ArcServer from images() (DownloadURL url()/img/name/...).
     */
    public List<JsonObject> orders() {
        return orders;
    }

    // ---- newsletters (NewsRoutes) ----

    private final Map<String, List<JsonObject>> newsletters = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> newsRead = new ConcurrentHashMap<>();

    /** The newsletters of a region ("en-us", "en-in"): {_id, subject, date (epoch ms), content}. */
    public List<JsonObject> newsletters(String region) {
        return newsletters.computeIfAbsent(region, r -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The ids of the newsletters a user (UserID) has read. */
    public Set<String> newsRead(String userId) {
        return newsRead.computeIfAbsent(userId, u -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    // ---- buy-now carts (CatalogueRoutes, CartRoutes) ----

    private final Map<String, List<JsonObject>> buyNowCarts = new ConcurrentHashMap<>();

    /** The one-item cart of a buy now, keyed as the carts; items in the cart item shape CartRoutes describes. */
    public List<JsonObject> buyNowCart(String owner) {
        return buyNowCarts.computeIfAbsent(owner, o -> Collections.synchronizedList(new ArrayList<>()));
    }

    // ---- MPS machines, list items and recent machines (MpsRoutes); their tickets are orders (OrderType "MPS") ----

    private final Map<String, JsonObject> mpsMachines = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> mpsListItems = new ConcurrentHashMap<>();
    private final Map<String, List<String>> mpsRecent = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger mpsIds = new java.util.concurrent.atomic.AtomicInteger(70000);
    private volatile String mpsDeviceToken = "YOUR_MPS_DEVICE_TOKEN";

    /** Machines by id (GetMachineInfo fields: Model, SerialNumber, Company, CustomerID, Address1, City, ...). */
    public Map<String, JsonObject> mpsMachines() {
        return mpsMachines;
    }

    /** The items of a list type ("ServiceCall_Category": GroupID, SortOrder, Value, Description; "SupplyOrder_Items": Number, Description, UnitOfMeasure, Cost ...). */
    public JsonArray mpsListItems(String listType) {
        return mpsListItems.computeIfAbsent(listType, t -> new JsonArray());
    }

    /** The machine ids a customer's machines were last shown in, the latest first. */
    public List<String> mpsRecent(String customerId) {
        return mpsRecent.computeIfAbsent(customerId, c -> Collections.synchronizedList(new ArrayList<>()));
    }

    void mpsViewed(String customerId, String machineId) {
        List<String> recent = mpsRecent(customerId);
        synchronized (recent) {
            recent.remove(machineId);
            recent.add(0, machineId);
        }
    }

    int nextMpsId() {
        return mpsIds.incrementAndGet();
    }

    /** The device token nodeapi calls must carry as "access-token" (the app's Constants.MPS_DEVICE_TOKEN). */
    public String mpsDeviceToken() {
        return mpsDeviceToken;
    }

    public void setMpsDeviceToken(String token) {
        mpsDeviceToken = token;
    }

    // ---- print centers and favourites (LocationRoutes) ----

    private final Map<String, JsonArray> favouriteCenters = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger favouriteIds = new java.util.concurrent.atomic.AtomicInteger();

    /** The print center (catalogue "centers" of any region) with this AccountAddressID, or null. */
    public JsonObject center(int accountAddressId) {
        for (String name : regions.keySet()) {
            JsonArray centers = regions.getAsJsonObject(name).getAsJsonArray("centers");
            if (centers == null) continue;
            for (JsonElement center : centers) {
                if (center.getAsJsonObject().get("AccountAddressID").getAsInt() == accountAddressId) return center.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user's favourite centers {UserFavoriteID, ReproAccountAddressID, ReproPWAccountID}, by UserID. */
    public JsonArray favouriteCenters(String userId) {
        return favouriteCenters.computeIfAbsent(userId, u -> new JsonArray());
    }

    int nextFavouriteId() {
        return favouriteIds.incrementAndGet();
    }

    // ---- file print services (PrintRoutes) ----

    private final JsonObject s3Bucket = JsonParser.parseString("{\"BucketName\":\"arc-uploads\",\"DefaultServiceRegionType\":\"us-west-2\","
            + "\"CognitoIdentityPoolID\":\"us-west-2:pool-1\",\"CognitoRegionType\":\"us-west-2\",\"NeutralBucketRootFolderName\":\"orders\"}").getAsJsonObject();
    private final List<JsonObject> places = Collections.synchronizedList(new ArrayList<>());

    /** The S3 bucket settings handed to the app (BucketName, DefaultServiceRegionType, CognitoIdentityPoolID, CognitoRegionType, NeutralBucketRootFolderName). */
    public JsonObject s3Bucket() {
        return s3Bucket;
    }

    /**
     * Places known to getStateCountryID and the geocoder: {StateID, StateName, StateCode, CountryID,
     * CountryName, CountryCode, City, ZipCode, Street, Latitude, Longitude}.
     */
    public List<JsonObject> places() {
        return places;
    }

    // ---- print server accounts, codes, sessions, held jobs, phone files, prints (AbacusRoutes) ----

    private final Map<String, JsonObject> abacusAccounts = new ConcurrentHashMap<>();
    private final Map<String, String> abacusCodes = new ConcurrentHashMap<>();
    private final Set<String> abacusVerified = ConcurrentHashMap.newKeySet();
    private final Map<String, String> abacusTokens = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> abacusJobs = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> abacusFiles = new ConcurrentHashMap<>();
    private final Map<String, byte[]> abacusFileBytes = new ConcurrentHashMap<>();
    private final List<JsonObject> abacusPrinted = Collections.synchronizedList(new ArrayList<>());

    /** Print accounts by e-mail: UserName, UserID, Mode (1-7), PIN, Password. */
    public Map<String, JsonObject> abacusAccounts() {
        return abacusAccounts;
    }

    /** The e-mail verification code last sent to an e-mail. */
    public Map<String, String> abacusCodes() {
        return abacusCodes;
    }

    /** The e-mails whose code was verified. */
    public Set<String> abacusVerified() {
        return abacusVerified;
    }

    /** Issued AbacusTokens, to the e-mail of their account. */
    public Map<String, String> abacusTokens() {
        return abacusTokens;
    }

    /** The jobs held for a print user (JobStore fields: JobID, JobName, JobOwnerType 0 mine / 2 shared, Copies, ...). */
    public List<JsonObject> abacusJobs(String userName) {
        return abacusJobs.computeIfAbsent(userName, u -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Uploaded phone files by file id (JobID, JobName, FileSize, UserName). */
    public Map<String, JsonObject> abacusFiles() {
        return abacusFiles;
    }

    /** The bytes of the uploaded phone files, by file id. */
    public Map<String, byte[]> abacusFileBytes() {
        return abacusFileBytes;
    }

    /** Jobs sent to a printer: JobID, JobName, Color, Duplex, Copies, IsExternalFile, UserName, PrinterIP, PrinterSerial. */
    public List<JsonObject> abacusPrinted() {
        return abacusPrinted;
    }

    // ---- checkout (CartRoutes): promotions, tax rates, gateways ----

    private final List<JsonObject> promotions = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Double> taxRates = new ConcurrentHashMap<>();
    private final Map<String, String> gateways = new ConcurrentHashMap<>();

    /**
     * Promo codes (models.promocode.PromoCode): _id, promo_code, description, region ("en-us"...),
     * promo_type "percentage" (percentage of the subtotal) or "flat" (flat amount), rule (the least
     * subtotal it needs), expired (true: refused).
     */
    public List<JsonObject> promotions() {
        return promotions;
    }

    /** The sales tax percent per state code ("CA", "KA"...) the tax services charge; none = 0. */
    public Map<String, Double> taxRates() {
        return taxRates;
    }

    private final Map<String, String> taxServices = new ConcurrentHashMap<>();

    /** The tax service per region the app is told to ask ("avatax", the default, or "taxcloud"). */
    public Map<String, String> taxServices() {
        return taxServices;
    }

    /** The card gateway per state code or country code ("NY", "US"; the state's first): BRAIN_TREE (default) or CYBERSOURCE. */
    public Map<String, String> gateways() {
        return gateways;
    }
}
