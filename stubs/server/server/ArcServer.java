// Stand-in for the app's backend (iship, microservice master/user/config ... servers): serves the app's calls on 127.0.0.1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * start(port) binds 127.0.0.1 (0 = any free port), sets the system property arcprint.server to url() and
 * serves each app base URL's path (e.g. BuildConfig.BASE_URL .../iship/ → url() + "/iship/").
 * State lives in store(); decrypt() opens what the app encrypted with the key served by getPublicKey.
 */
public final class ArcServer {

    public static final String ISHIP = "/iship/";
    public static final String MASTER = "/microservice/master/";
    public static final String USER = "/microservice/user/";
    public static final String CONFIG = "/microservice/config/";
    public static final String IMAGES = "/img/";

    /** A 1x1 grey PNG, served for every image path but the uploaded images (/img/<name>/...). */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR42mNoAAAAggCB2kUIOwAAAABJRU5ErkJggg==");

    private static HttpServer http;
    private static ExecutorService pool;
    private static String url;
    private static KeyPair keys;
    private static Store store;
    private static final Map<String, Function<Call, Reply>> routes = new HashMap<>();

    private ArcServer() {
    }

    public static synchronized String start(int port) throws IOException {
        if (http != null) return url;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        // The app fixes its base URLs once per test JVM: a restart serves on the port used before.
        String earlier = System.getProperty("arcprint.server");
        if (port == 0 && earlier != null) port = java.net.URI.create(earlier).getPort();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(readCatalogue().replace("{img}", url + "/img"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "arc-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ArcServer::handle);
        http.start();
        System.setProperty("arcprint.server", url);
        return url;
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
        url = null;
    }

    public static String url() {
        return url;
    }

    public static Store store() {
        return store;
    }

    /** The public key as the app stores it (EKey): Base64 of its X.509 encoding. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Opens Base64 RSA/ECB/PKCS1 text sealed with publicKey(); longer texts come as consecutive 256-byte blocks. */
    public static String decrypt(String base64) throws Exception {
        byte[] sealed = Base64.getMimeDecoder().decode(base64.trim().replace('-', '+').replace('_', '/'));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < sealed.length; i += 256) {
            plain.write(cipher.doFinal(sealed, i, Math.min(256, sealed.length - i)));
        }
        return plain.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("arcprint.server=" + url);
        Thread.currentThread().join();
    }

    private static String readCatalogue() throws IOException {
        String file = System.getProperty("arcprint.catalogue", "stubs/server/server/catalogue.json");
        try (var in = ArcServer.class.getResourceAsStream("catalogue.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Paths.get(file));
    }

    // ---- requests and replies ----

    /** One request as received; store().requests() keeps them in order. */
    public static final class Call {
        public final String method, path, body;
        public final byte[] raw;
        public final Map<String, String> query;
        public final Headers headers;

        Call(String method, String path, Map<String, String> query, Headers headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }

        /** The signed-in user's token, "" for a guest. */
        public String token() {
            return header("x-access-token");
        }

        /** Whose cart or clicks: the token, or the device id of a guest. */
        public String owner() {
            if (!token().isEmpty()) return token();
            return header("ClientID").isEmpty() ? header("device_id") : header("ClientID");
        }

        public String region() {
            return header("region").isEmpty() ? "en-us" : header("region");
        }

        public int intQuery(String name, int otherwise) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (Exception e) {
                return otherwise;
            }
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    static final class Reply {
        final int status;
        final JsonElement json;

        Reply(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }
    }

    static Reply ok(String message, JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("_status_code", 200);
        body.addProperty("_status", "success");
        body.add("result", result);
        return new Reply(200, body);
    }

    static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("_status_code", status);
        body.addProperty("_status", "error");
        return new Reply(status, body);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (pair.isEmpty()) continue;
                    // A repeated key (a list query) keeps all its values, comma-separated.
                    query.merge(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
                }
            }
            Call call = new Call(method, path, Collections.unmodifiableMap(query), exchange.getRequestHeaders(), exchange.getRequestBody().readAllBytes());
            store.log(call);

            if ("GET".equals(method) && path.startsWith(IMAGES)) {
                byte[] image = store.images().get(path.substring(IMAGES.length()).split("/")[0]);
                send(exchange, 200, image == null ? "image/png" : "application/octet-stream", image == null ? PLACEHOLDER_PNG : image);
                return;
            }
            Function<Call, Reply> route = routes.get(method + " " + path);
            Reply reply = route == null ? error(404, "No such endpoint: " + method + " " + path)
                    : !call.token().isEmpty() && store.user(call.token()) == null ? error(498, "Session expired, please sign in again")
                    : route.apply(call);
            send(exchange, reply.status, "application/json; charset=utf-8", reply.json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8",
                    error(500, String.valueOf(e)).json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- endpoints (paths as the app's Retrofit interfaces under their clients' base URLs) ----

    static void route(String method, String path, Function<Call, Reply> handler) {
        routes.put(method + " " + path, handler);
    }

    static {
        // ApiInterface through ApiClient (BuildConfig.BASE_URL)
        route("GET", ISHIP + "api/key/request", ArcServer::publicKeyReply);
        route("PUT", ISHIP + "api/user/profile/update", ArcServer::updateProfile);

        // PersonalApiInterface through PersonalApiClient (MASTER, USER and getClientConfig)
        route("GET", USER + "api/profile/get", ArcServer::profile);
        route("PUT", USER + "api/profile/update", ArcServer::updateProfile);
        route("GET", USER + "api/delivery/address", c -> ok("Delivery addresses", store.addresses(c.token())));
        route("GET", MASTER + "api/banner", c -> ok("Banners", store.region(c.region()).get("banners")));
        route("GET", USER + "api/app/user/services", c -> ok("User services", store.services(c.region(), c.owner())));
        route("PUT", USER + "api/app/user/services", ArcServer::serviceClicked);
        route("GET", MASTER + "api/design/best_selling/template/get", ArcServer::bestSellers);
        route("GET", MASTER + "api/app/screens/get", c -> ok("Welcome screens", store.region(c.region()).get("welcome")));
        route("GET", CONFIG + "api/region", ArcServer::regionConfig);
        route("GET", USER + "api/cart/count", ArcServer::cartCount);
        AccountRoutes.register();
        SocialRoutes.register();
        ProfileRoutes.register();
        CatalogueRoutes.register();
        CartRoutes.register();
        OrderRoutes.register();
        PrintRoutes.register();
        LocationRoutes.register();
        MpsRoutes.register();
        AbacusRoutes.register();
        NewsRoutes.register();
    }

    private static Reply publicKeyReply(Call c) {
        store.addDevice(c.header("device_id"));
        JsonObject result = new JsonObject();
        result.addProperty("DKey", "rsa-2048");
        result.addProperty("EKey", publicKey());
        JsonObject body = new JsonObject();
        body.addProperty("_status_Code", "200");
        body.addProperty("message", "Public Key");
        body.add("result", result);
        return new Reply(200, body);
    }

    private static Reply profileReply(JsonObject user, String message) {
        JsonObject body = new JsonObject();
        body.add("result", user);
        body.addProperty("_status", "success");
        body.addProperty("_status_Code", "200");
        body.addProperty("message", message);
        return new Reply(200, body);
    }

    private static Reply profile(Call c) {
        JsonObject user = store.user(c.token());
        return user == null ? error(498, "Session expired, please sign in again") : profileReply(user, "User profile");
    }

    private static Reply updateProfile(Call c) {
        JsonObject user = store.updateUser(c.token(), c.json());
        return user == null ? error(498, "Session expired, please sign in again") : profileReply(user, "Profile updated");
    }

    private static Reply serviceClicked(Call c) {
        JsonElement slug = c.json().get("slug");
        if (slug == null || slug.isJsonNull()) return error(400, "slug is required");
        store.clickService(c.owner(), slug.getAsString());
        return ok("Service updated", store.services(c.region(), c.owner()));
    }

    /** limit items of page skip (getBestSelling(skip, limit): the paging sends page numbers, 0 and 1 both the first) or page. */
    private static Reply bestSellers(Call c) {
        JsonArray all = store.region(c.region()).getAsJsonArray("bestSellers");
        int limit = Math.max(c.intQuery("limit", 10), 0);
        int skip = Math.max(c.intQuery(c.query.containsKey("skip") ? "skip" : "page", 1) - 1, 0) * limit;
        JsonArray page = new JsonArray();
        for (int i = Math.max(skip, 0); i < all.size() && page.size() < limit; i++) page.add(all.get(i));
        return ok("Best selling templates", page);
    }

    private static Reply regionConfig(Call c) {
        JsonObject config = store.regionById(c.intQuery("regionId", -1));
        return config == null ? error(404, "Unknown region") : ok("Region config", config);
    }

    private static Reply cartCount(Call c) {
        JsonObject result = new JsonObject();
        List<JsonObject> cart = store.cart(c.owner());
        synchronized (cart) {
            result.addProperty("count", cart.size());
        }
        return ok("Cart count", result);
    }
}
