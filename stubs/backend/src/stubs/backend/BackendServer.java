// Stand-in for the app's backend, for tests and local runs.
// A small HTTP server on 127.0.0.1 that answers the app's API paths from an in-memory Store
// filled from homes.json. The host name is ignored; routing is by path (without regard to case)
// and query string.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.Json.ApiError;
import stubs.backend.Json.Params;
import stubs.backend.Store.Agent;
import stubs.backend.Store.Favorite;
import stubs.backend.Store.Home;
import stubs.backend.Store.User;

public final class BackendServer {
    private static final int DEFAULT_PORT = 8089;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    /** Each request received, as "METHOD /path?query" (decoded), oldest first. */
    private final List<String> received = java.util.Collections.synchronizedList(new ArrayList<>());

    private BackendServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        defineRoutes();
    }

    /** Starts a server on 127.0.0.1 with the data set from the classpath; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/homes.json")) {
            if (in == null) {
                throw new IOException("homes.json is not on the classpath");
            }
            return start(port, Store.load(in));
        }
    }

    private static BackendServer start(int port, Store store) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        AtomicInteger count = new AtomicInteger();
        ExecutorService executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stub-" + count.incrementAndGet());
            t.setDaemon(false);
            return t;
        });
        http.setExecutor(executor);
        BackendServer backend = new BackendServer(http, executor, store);
        http.createContext("/", backend::handle);
        http.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The requests received so far, as "METHOD /path?query" with the query decoded. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The leads received (contact form and partner leads), oldest first, each with its fields. */
    public List<Map<String, Object>> leads() {
        return store.leads();
    }

    /** The feedback received so far (sender, receiver, subject, body, user), oldest first. */
    public List<Map<String, Object>> feedback() {
        return store.feedback();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** args[0] = port (default 8089); args[1] = homes.json path, used when it isn't on the classpath. */
    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        if (args.length > 0) {
            try {
                port = Integer.parseInt(args[0].trim());
            } catch (NumberFormatException e) {
                System.err.println("Usage: BackendServer [port] [path/to/homes.json]");
                System.exit(2);
            }
        }
        BackendServer backend;
        if (BackendServer.class.getResource("/homes.json") == null && args.length > 1) {
            try (InputStream in = Files.newInputStream(Path.of(args[1]))) {
                backend = start(port, Store.load(in));
            }
        } else {
            backend = start(port);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.baseUrl());
    }

    // ---- plumbing ----

    @FunctionalInterface
    private interface Handler {
        Object handle(Request request);
    }

    private record Route(Set<String> methods, Pattern pattern, Handler handler) {
    }

    private final class Request {
        final String method;
        final String rawQuery;
        final Params query;
        final String body;
        final byte[] raw;
        final Headers headers;
        final Matcher match;

        Request(HttpExchange exchange, Matcher match, byte[] raw) {
            this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            this.rawQuery = utf8(exchange.getRequestURI().getRawQuery());
            this.query = Params.parse(rawQuery);
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
            this.headers = exchange.getRequestHeaders();
            this.match = match;
        }

        /** The signed-in user, or 401. */
        User user() {
            User user = optionalUser();
            if (user == null) {
                throw ApiError.unauthorized();
            }
            return user;
        }

        User optionalUser() {
            return store.userFor(headers.getFirst("Authorization"));
        }

        JsonObject json() {
            return Json.parseObject(body);
        }

        /** Form fields from a url-encoded body, then the query string. */
        Params form() {
            String trimmed = body.trim();
            return (trimmed.startsWith("{") ? new Params() : Params.parse(trimmed)).with(query);
        }

        int pathId() {
            return Integer.parseInt(match.group(1));
        }

        /** An id from the query string, falling back to a JSON body member. */
        int id(String... names) {
            Integer id = query.integer(names);
            if (id == null && body.trim().startsWith("{")) {
                JsonObject json = json();
                for (String name : names) {
                    String v = Json.text(json, name);
                    if (v != null && v.trim().matches("-?\\d+")) {
                        return Integer.parseInt(v.trim());
                    }
                }
            }
            if (id == null) {
                throw ApiError.bad("Missing or invalid parameter: " + names[0]);
            }
            return id;
        }
    }

    private void route(String methods, String path, Handler handler) {
        routes.add(new Route(Set.of(methods.split(" ")), Pattern.compile(path), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        Object body;
        Headers out = exchange.getResponseHeaders();
        try (exchange) {
            try {
                byte[] requestBody = exchange.getRequestBody().readAllBytes();
                String path = normalize(utf8(exchange.getRequestURI().getPath()));
                String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
                String query = exchange.getRequestURI().getQuery();
                received.add(method + " " + exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
                Route found = null;
                Matcher match = null;
                Set<String> allowed = new TreeSet<>();
                for (Route r : routes) {
                    Matcher m = r.pattern().matcher(path);
                    if (m.matches()) {
                        if (r.methods().contains(method)) {
                            found = r;
                            match = m;
                            break;
                        }
                        allowed.addAll(r.methods());
                    }
                }
                if (found == null && !allowed.isEmpty()) {
                    out.set("Allow", String.join(", ", allowed));
                    throw ApiError.of(405, "Method " + method + " is not allowed here");
                }
                if (found == null) {
                    throw ApiError.notFound("No such endpoint: " + method + " " + path);
                }
                body = found.handler().handle(new Request(exchange, match, requestBody));
                status = 200;
            } catch (ApiError e) {
                status = e.status;
                body = e.body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                body = Json.obj("status", 500, "message", "Internal error: " + e);
            }
            byte[] bytes = body instanceof byte[] png ? png : Json.write(body).getBytes(StandardCharsets.UTF_8);
            out.set("Content-Type", body instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** Un-encoded UTF-8 in the request line arrives as ISO-8859-1 characters; turn it back. */
    private static String utf8(String s) {
        if (s == null || s.chars().allMatch(c -> c < 0x80) || s.chars().anyMatch(c -> c > 0xFF)) {
            return s;
        }
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String normalize(String path) {
        String p = (path == null ? "/" : path).replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    // ---- routes ----

    private void defineRoutes() {
        // Accounts and tokens
        route("POST", "/token", r -> store.token(r.form()));
        route("POST", "/api/v2/account/register", this::register);
        route("POST", "/api/v2/account/forgotpassword", r -> {
            String email = Json.text(r.json(), "email");
            return Json.obj("email", email, "requests", store.requestNewPassword(email));
        });
        route("POST", "/api/account/registerv2", this::registerLegacy);

        // Watchlist. The app sends its "remove" as GET ...watchlist?listingid=, so that removes too.
        route("GET POST DELETE", "/api/v2/user/watchlist", this::watchlist);
        route("POST", "/api/watchlist/add", r -> {
            User u = r.user();
            int id = r.id("listingId");
            store.watch(u, id);
            return watchlistIds(u, id);
        });
        route("DELETE", "/api/watchlist/delete", r -> {
            User u = r.user();
            int id = r.id("listingId");
            store.unwatch(u, id);
            return watchlistIds(u, id);
        });
        route("GET", "/api/watchlist/getwatchlist", r -> Views.heavy(store.watchlist(r.user())));

        // Hidden homes
        route("POST DELETE", "/api/v2/user/ignorelist", r -> {
            User u = r.user();
            int id = r.id("listingId", "id");
            if (r.method.equals("POST")) {
                store.hide(u, id);
            } else {
                store.unhide(u, id);
            }
            return Json.obj("id", id, "hidden", store.hidden(u).stream().map(h -> h.id).toList());
        });
        route("GET", "/api/v2/user/ignorelist/getblockedestates", r -> Views.results(store, store.hidden(r.user())));

        // Saved searches
        route("GET POST", "/api/favoritesearch/add", this::addFavorite);
        route("GET POST", "/api/favoritesearch/update", this::updateFavorite);
        route("GET POST DELETE", "/api/favoritesearch/delete", r -> deleteFavorite(r, r.id("favoriteId")));
        route("DELETE", "/api/v2/user/favorite", r -> deleteFavorite(r, r.id("favoriteId")));
        route("GET", "/api/favoritesearch/getfavorites", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Favorite f : store.favorites(u)) {
                list.add(Views.favorite(store, u, f));
            }
            return Json.obj("Favorites", list);
        });
        route("GET", "/api/favoritesearch/getmapsearch", r -> {
            User u = r.user();
            Favorite f = store.favorite(u, r.id("favoriteId"));
            List<Home> homes = store.matches(u, f, Search.date(r.query.get("startDate")));
            return Json.obj("Results", Views.heavy(homes), "TotalCount", homes.size());
        });
        route("GET POST", "/api/favoritesearch/searchagentlastseendateupdate", r -> {
            User u = r.user();
            return Views.favorite(store, u, store.markSeen(u, r.id("favoriteId")));
        });

        // Push and feedback
        route("POST", "/api/push/registerdeviceforpush", r -> {
            User u = r.user();
            String token = r.query.get("deviceToken");
            if (token == null) {
                throw ApiError.bad("deviceToken is required");
            }
            return Json.obj("deviceToken", token, "devices", store.registerPush(u, token));
        });
        route("POST", "/api/feedback/sendshakefeedback", this::feedback);
        // The image host of the feedback screenshots (api.imgur.com): a PNG or JPEG body is kept
        route("POST", "/3/image", r -> {
            byte[] b = r.raw;
            boolean png = b.length > 4 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            // Only a raw PNG or JPEG body is accepted in this stub, while Imgur's upload also
            // takes other formats such as GIF.
            if (!png && !(b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8)) {
                throw ApiError.bad("The body is not a PNG or JPEG image");
            }
            int n = store.addImage(b);
            // In this stub the reply's data holds only id and deletehash, whereas Imgur's upload
            // reply also carries fields such as the image's link, type, width and height.
            return Json.obj("data", Json.obj("id", "img" + n, "deletehash", "del" + n), "success", true, "status", 200);
        });

        // Search
        route("GET", "/api/v2/search/results", r -> {
            List<Home> found = Search.sort(store, store.search(r.query, r.optionalUser()), r.query.get("sort"));
            Search.Page page = Search.page(found, r.query);
            return Json.obj("results", Views.results(store, page.items()), "meta", Json.obj(
                    "totalCount", page.totalCount(), "totalPages", page.totalPages(),
                    "page", page.page(), "pageSize", page.pageSize()));
        });
        route("GET", "/api/search/getmapsearchheavy", r -> {
            List<Home> found = store.search(r.query, r.optionalUser());
            Integer max = r.query.integer("maxresults");
            return Views.heavy(max == null ? found : found.subList(0, Math.min(Math.max(max, 0), found.size())));
        });
        // The map's listing tiles: a dot per matching home on a 512-pixel PNG tile
        route("GET", "/api/search/processrequesthd", r -> {
            Integer x = r.query.integer("x");
            Integer y = r.query.integer("y");
            Integer z = r.query.integer("z");
            if (x == null || y == null || z == null || z < 0 || z > 30) {
                throw ApiError.bad("x, y and z are required");
            }
            Integer radius = r.query.integer("fullsize3");
            return Images.tile(store.search(Search.tileQuery(r.rawQuery), r.optionalUser()), x, y, z,
                    radius == null ? 5 : Math.max(1, Math.min(32, radius)));
        });
        // A home's noise map: a PNG, base64-encoded in a JSON string
        route("GET", "/api/search/getgeodata",
                r -> Base64.getEncoder().encodeToString(Images.noiseMap(store.home(r.id("id")))));
        route("GET", "/api/v2/location/suggestions", r -> {
            String q = r.query.get("q");
            List<Map<String, Object>> homes = new ArrayList<>();
            for (Home h : Search.addressMatches(store, q, limit(r, "addressLimit", 10))) {
                homes.add(Json.obj("id", h.id, "street", h.street, "zipCode", h.zipCode, "city", h.city,
                        "propertyType", h.propertyType));
            }
            return Json.obj("boligSuggestions", homes,
                    "areaSuggestions", Search.areaMatches(store, q, limit(r, "areaLimit", 10)));
        });
        route("GET", "/api/v2/location/bbrsuggestions", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Home h : Search.addressMatches(store, r.query.get("q"), limit(r, "limit", 5))) {
                out.add(Views.bbr(store, h));
            }
            return out;
        });

        // Homes
        route("GET", "/api/v2/estate/(\\d{1,9})", r -> {
            Home h = store.home(r.pathId());
            store.recordView(h.id);
            return Views.detail(store, h);
        });
        route("GET", "/api/v2/estate/(\\d{1,9})/(daysforsale|discount|sqmprice|municipality|similar|neighborhood"
                + "|improvedhistory|popularity|recentsold)", this::estateSection);
        // A home's photos (dk/q50/<width>x/<id/10>/<id>-<n>.jpg on the image hosts): a placeholder per
        // photo that the home has (none for a home listed without photos). A photo is also named by
        // its image id (<home id><n>): dk/q50/<width>x/<image id/10>/<image id>-1.jpg.
        route("GET", "/dk/q50/(\\d{1,4})x/(\\d{1,9})/(\\d{1,9})-(\\d{1,2})\\.jpg", r -> {
            int file = Integer.parseInt(r.match.group(3));
            boolean byImageId = !store.homesById.containsKey(file) && store.homesById.containsKey(file / 10);
            Home h = store.home(byImageId ? file / 10 : file);
            int n = byImageId ? file % 10 : Integer.parseInt(r.match.group(4));
            if (Integer.parseInt(r.match.group(2)) != file / 10 || n < 1 || n > h.images.size()) {
                throw ApiError.notFound("No such photo");
            }
            return Images.photo(h, n, Integer.parseInt(r.match.group(1)));
        });
        // The agents' logos (domain-logo-<domainId>.png) and the articles' pictures: a placeholder each
        route("GET", "/dk/bcdn/files/[a-z-]{1,10}/modules/agent/domain-logo-(\\d{1,4})\\.png", r -> {
            int domain = Integer.parseInt(r.match.group(1));
            if (store.agents.values().stream().noneMatch(a -> a.domainId == domain)) {
                throw ApiError.notFound("No agent of domain " + domain);
            }
            return Images.plain(domain, 120, 120);
        });
        route("GET", "/articles/([a-z0-9-]{1,60}\\.jpg)", r -> {
            JsonObject article = store.articles.stream().filter(a -> Json.text(a, "imageUrl").endsWith("/articles/" + r.match.group(1))).findFirst()
                    .orElseThrow(() -> ApiError.notFound("No such article picture"));
            return Images.plain(article.get("id").getAsInt(), 400, 300);
        });
        route("GET", "/api/listing/getlistlistingbyid", r -> Views.listItem(store.home(r.id("id"))));
        route("GET", "/api/listing/getlistingbyid", r -> Views.legacyListing(store, store.home(r.id("id"))));

        // New-build projects in an area (zip codes or area id): the homes built in 2020 or later
        route("GET", "/newhomes/v1/projects", r -> Json.obj("totalCount",
                store.search(r.query, null).stream().filter(h -> h.buildYear >= 2020).count()));

        // Agents (by id or regId), articles, leads
        route("GET", "/api/v2/agent/(\\d{1,9})", r -> {
            Agent a = store.agent(r.pathId());
            long listings = store.homes.stream().filter(h -> h.agentId == a.id).count();
            return Json.obj("id", a.id, "name", a.name, "phone", a.phone, "domainId", a.domainId,
                    "regId", a.regId, "isPremiumAgent", a.isPremiumAgent, "homesForSale", listings);
        });
        route("GET", "/api/v2/article/frontpage", r -> {
            List<JsonObject> list = new ArrayList<>(store.articles);
            list.sort(Comparator.comparing((JsonObject a) -> Json.text(a, "date")).reversed());
            return list;
        });
        route("POST", "/api/v2/premium/contact", this::contact);
        // The lead form's partner service (leadvalidator.dk): the lead arrives in the query string.
        route("POST", "/api/in/v1", this::partnerLead);
        // Off-market homes: the link behind a discreet sale's page, and the interest mail to its agent
        route("GET", "/api/v2/seoredirect", r -> {
            String url = r.query.get("url");
            Matcher m = Pattern.compile("/bolig/diskret-salg/(\\d{1,9})").matcher(url == null ? "" : url);
            if (!m.matches()) {
                throw ApiError.bad("url must be /bolig/diskret-salg/<id>");
            }
            return Json.obj("url", "https://www.homes.example/bolig/" + store.home(Integer.parseInt(m.group(1))).id);
        });
        route("GET", "/api/v2/premium/senddiscreteinterestmail/(\\d{1,9})", r -> {
            Home h = store.home(r.pathId());
            return Json.obj("listingId", h.id, "interestMails", store.recordInterestMail(h.id));
        });
        // The address services of a home's details (dingeo) and the points of interest around it
        Geo geo = new Geo(store);
        route("GET", "/_ah/api/bvsvurderingendpoint/v1/getvurderingbfe", r -> geo.valuation(geo.byBfe(r.query)));
        route("GET", "/_ah/api/bvsfloodingendpoint/v1/getflooding", r -> geo.flooding(geo.byAddress(r.query)));
        route("GET", "/_ah/api/bvssundhedendpoint/v1/getboligsundhed", r -> geo.health(geo.byAddress(r.query)));
        route("GET", "/_ah/api/bvsindbrudendpoint/v1/getindbrud", r -> geo.burglary(geo.byAddress(r.query)));
        route("GET", "/_ah/api/bvsskoleendpoint/v1/getskole", r -> geo.school(geo.byAddress(r.query)));
        route("GET", "/_ah/api/skraafotoendpoint/v1/getfotodar", r -> geo.photo(geo.byAddress(r.query)));
        // The oblique photo that getfotodar names (skraafoto/<id>.jpg on the image host)
        route("GET", "/skraafoto/(\\d{1,9})\\.jpg", r -> Images.photo(store.home(r.pathId()), 0, 800));
        route("GET", "/pointofinterest/v1/withinpolygonwithmax", r -> geo.within(r.query));
        route("GET", "/pointofinterest/v1/nearest", r -> geo.nearest(r.query));
        route("GET", "/pointofinterest/v1/traveltime", r -> geo.travelTime(r.query));
        // Clicks through to an agent: the count per agent id; a POST names the home whose agent it was
        route("GET", "/api/v2/tracking/agentclicks", r -> store.agentClicks(store.agent(r.id("id")).id));
        route("POST", "/api/v2/info/agentclicks", r -> {
            Home h = store.home(r.id("id"));
            return Json.obj("id", h.id, "agentId", h.agentId, "click", store.recordAgentClick(h.id));
        });
    }

    private static int limit(Request r, String name, int fallback) {
        Integer v = r.query.integer(name);
        return v == null ? fallback : Math.max(0, Math.min(100, v));
    }

    // ---- handlers with more than a few lines ----

    /** Its errors carry only their message: the app shows what follows the body's first colon. */
    private Object register(Request r) {
        try {
            return registerAccount(r);
        } catch (ApiError e) {
            throw new ApiError(e.status, Json.obj("message", ((Map<?, ?>) e.body).get("message")));
        }
    }

    private Object registerAccount(Request r) {
        JsonObject b = r.json();
        String terms = Json.text(b, "terms");
        if (terms != null && !Json.isTrue(terms)) {
            throw ApiError.bad("The terms must be accepted");
        }
        String profileText = Json.text(b, "profile");
        int profile = profileText != null && profileText.trim().matches("\\d+") ? Integer.parseInt(profileText.trim()) : 1;
        boolean newsletter = Json.isTrue(Json.text(b, "newsletter"));
        User u = store.register(Json.text(b, "email"), Json.text(b, "password"), null, newsletter, profile);
        return Json.obj("email", u.email, "userName", u.email, "profile", u.profile, "newsletter", u.newsletter);
    }

    private Object registerLegacy(Request r) {
        JsonObject b = r.json();
        String confirm = Json.text(b, "ConfirmPassword");
        if (confirm == null) {
            throw ApiError.bad("ConfirmPassword is required");
        }
        boolean newsletter = Json.isTrue(Json.text(b, "ReciveNewsletter"));
        User u = store.register(Json.text(b, "Email"), Json.text(b, "Password"), confirm, newsletter, 1);
        return Json.obj("Email", u.email, "UserName", u.email, "ReciveNewsletter", u.newsletter);
    }

    private Object watchlist(Request r) {
        User u = r.user();
        if (r.method.equals("GET") && !r.query.has("listingId")) {
            return Views.results(store, store.watchlist(u));
        }
        int id = r.id("listingId", "id");
        if (r.method.equals("POST")) {
            store.watch(u, id);
        } else {
            store.unwatch(u, id);
        }
        return watchlistIds(u, id);
    }

    private Map<String, Object> watchlistIds(User u, int id) {
        return Json.obj("listingid", id, "watchlist", store.watchlist(u).stream().map(h -> h.id).toList());
    }

    /** The saved query may arrive with its own '&' and '=' unescaped, so it is read up to "&comment=". */
    private static String savedQuery(Request r) {
        String raw = Params.span(r.rawQuery, "query", "comment");
        return raw != null ? raw : r.form().get("query");
    }

    private Object addFavorite(Request r) {
        User u = r.user();
        Params p = r.form();
        Favorite f = store.addFavorite(u, p.get("favoriteName"), savedQuery(r), p.flag("sendMail"),
                p.value("comment"));
        return Views.favorite(store, u, f);
    }

    private Object updateFavorite(Request r) {
        User u = r.user();
        Params p = r.form();
        String sendMail = p.get("sendMail");
        Favorite f = store.updateFavorite(u, r.id("favoriteId"), p.get("favoriteName"), savedQuery(r),
                sendMail == null ? null : Json.isTrue(sendMail), p.value("comment"));
        return Views.favorite(store, u, f);
    }

    private Object deleteFavorite(Request r, int id) {
        store.deleteFavorite(r.user(), id);
        return Json.obj("Id", id, "Deleted", true);
    }

    private Object feedback(Request r) {
        Params p = r.form();
        Map<String, Object> entry = new LinkedHashMap<>();
        for (String field : List.of("sender", "receiver", "subject", "body")) {
            String v = p.get(field);
            entry.put(field, v == null ? "" : v);
        }
        if (p.get("subject") == null && p.get("body") == null) {
            throw ApiError.bad("subject or body is required");
        }
        User u = r.optionalUser();
        entry.put("user", u == null ? "" : u.email);
        return Json.obj("id", store.addFeedback(entry), "status", "received");
    }

    private Object contact(Request r) {
        JsonObject b = r.json();
        Map<String, Object> lead = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            lead.put(e.getKey(), Json.text(b, e.getKey()));
        }
        String name = Json.text(b, "name");
        String email = Json.text(b, "email");
        String phone = Json.text(b, "phone");
        if (name == null || name.isBlank()) {
            throw ApiError.bad("name is required");
        }
        if ((email == null || email.isBlank()) && (phone == null || phone.isBlank())) {
            throw ApiError.bad("email or phone is required");
        }
        String referer = r.headers.getFirst("Referer");
        lead.put("referer", referer == null ? "" : referer);
        return Json.obj("id", store.addLead(lead), "status", "received");
    }

    private Object partnerLead(Request r) {
        Params p = r.form();
        String name = p.get("fornavn");
        String phone = p.get("tlf1");
        if (name == null || name.isBlank() || phone == null || phone.isBlank()) {
            throw ApiError.bad("fornavn and tlf1 are required");
        }
        Map<String, Object> lead = new LinkedHashMap<>();
        for (String key : new String[] {"leadid", "campaign_id", "fornavn", "tlf1", "email", "full-address"}) {
            lead.put(key, p.get(key));
        }
        lead.put("consent", p.get("samtykke-tlf") != null);
        return Json.obj("id", store.addLead(lead), "leadid", p.get("leadid"), "status", "received");
    }

    private Object estateSection(Request r) {
        Home h = store.home(r.pathId());
        return switch (r.match.group(2)) {
            case "daysforsale" -> Views.daysForSale(store, h);
            case "discount" -> Views.discount(store, h);
            case "sqmprice" -> Views.sqmPrice(store, h);
            case "municipality" -> Views.municipality(store, h);
            case "similar" -> Views.ids(Views.similar(store, h, 10), h);
            case "neighborhood" -> Views.ids(Views.nearby(store, h, 10), h);
            case "improvedhistory" -> Views.history(h);
            case "popularity" -> Views.popularity(store, h);
            case "recentsold" -> Views.recentSold(store, h);
            default -> throw ApiError.notFound("Unknown section");
        };
    }
}
