// Stand-in for the app's backend, for tests and local runs.
// The data set (homes, agents, municipalities, areas, past sales, articles) and all in-memory
// state: accounts, tokens, watchlists, hidden homes, saved searches, push tokens, feedback, leads
// and view/click counters. Every public method is synchronized, so handlers may call it from any
// server thread.
package stubs.backend;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import stubs.backend.Json.ApiError;
import stubs.backend.Json.Params;

final class Store {
    static final ZoneId ZONE = ZoneId.of("Europe/Copenhagen");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * The day that the data file's open-house dates were written for: they move on by the days
     * since, so that an upcoming open house stays upcoming and a past one past.
     */
    static final LocalDate DATA_DAY = LocalDate.of(2026, 12, 13);
    static final long TOKEN_SECONDS = 14L * 24 * 3600 - 1;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    // ---- data set (read-only after load) ----

    static final class Image {
        long id;
        String url;
    }

    static final class Home {
        int id;
        String street = "";
        String city = "";
        int zipCode;
        int municipality;
        int propertyType;
        String title = "";
        int size;
        int rooms;
        int price;
        int priceChangePercentTotal;
        String energyClass = "";
        int daysForSale;
        double latitude;
        double longitude;
        int lotSize;
        int buildYear;
        int floor;
        int basementSize;
        int exp;
        int net;
        int downPayment;
        int cost;
        int squaremeterPrice;
        int views;
        String saleType = "agent";
        /** 1: a discreet sale ("skuffesag"), listed without a pin. */
        int itemType;
        String openHouse = "";
        int agentId;
        String agentDisplayName = "";
        int agentRegId;
        int domainId;
        boolean isPremiumAgent;
        String dawaId = "";
        String guid = "";
        long bfeNr;
        String registeredArea = "";
        String description = "";
        List<Image> images = new ArrayList<>();
        /** When the home came on the market: load time minus daysForSale. */
        transient LocalDateTime listedAt;

        /** Price before the total price change, i.e. the original asking price. */
        int originalPrice() {
            return (int) Math.round(price / (1 + priceChangePercentTotal / 100.0) / 5000.0) * 5000;
        }

        /** Street name without house number, e.g. "Rugmarken" for "Rugmarken 37, 4. tv". */
        String streetName() {
            return street.replaceFirst("\\s*\\d.*$", "").trim();
        }
    }

    static final class Agent {
        int id;
        String name = "";
        String phone = "";
        int domainId;
        int regId;
        boolean isPremiumAgent;
    }

    static final class Municipality {
        int code;
        String name = "";
        String region = "";
        int citizens;
        int schools;
        double municipalityTax;
        double landTaxPercentage;
        double propertyTax;
    }

    static final class Area {
        int id;
        String name = "";
        List<Integer> zipCodes = new ArrayList<>();
    }

    static final class Sale {
        int ejdId;
        String address = "";
        int zipCode;
        String city = "";
        int municipality;
        int size;
        int rooms;
        int propertyType;
        String dateOfSale = "";
        int askingPrice;
        int salesPrice;
    }

    private static final class DataFile {
        List<Home> homes = new ArrayList<>();
        List<Agent> agents = new ArrayList<>();
        List<Municipality> municipalities = new ArrayList<>();
        List<Area> areas = new ArrayList<>();
        List<Sale> sold = new ArrayList<>();
        List<JsonObject> articles = new ArrayList<>();
    }

    // ---- per-user state ----

    static final class Favorite {
        int id;
        String name;
        String query;
        boolean sendMail;
        String comment;
        LocalDateTime created;
        LocalDateTime lastSeen;
        String guid = UUID.randomUUID().toString();
    }

    static final class User {
        final String email;
        final String salt;
        final String passwordHash;
        final boolean newsletter;
        final int profile;
        final LocalDateTime created;
        final Set<Integer> watchlist = new LinkedHashSet<>();
        final Set<Integer> hidden = new LinkedHashSet<>();
        final Map<Integer, Favorite> favorites = new LinkedHashMap<>();
        final Set<String> pushTokens = new LinkedHashSet<>();

        User(String email, String salt, String passwordHash, boolean newsletter, int profile, LocalDateTime created) {
            this.email = email;
            this.salt = salt;
            this.passwordHash = passwordHash;
            this.newsletter = newsletter;
            this.profile = profile;
            this.created = created;
        }
    }

    private record Session(User user, long expiresAtMillis) {
    }

    final List<Home> homes;
    final Map<Integer, Home> homesById = new LinkedHashMap<>();
    final Map<Integer, Agent> agents = new LinkedHashMap<>();
    final Map<Integer, Municipality> municipalities = new LinkedHashMap<>();
    final Map<Integer, Area> areas = new LinkedHashMap<>();
    final List<Sale> sold;
    final List<JsonObject> articles;
    final LocalDateTime loadedAt = LocalDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS);

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByEmail = new HashMap<>();
    /** How often a new password was asked for, by account e-mail. */
    private final Map<String, Integer> passwordResets = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Map<Integer, Integer> extraViews = new HashMap<>();
    private final Map<Integer, Integer> agentClicks = new HashMap<>();
    private final Map<Integer, Integer> interestMails = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();
    private final List<Map<String, Object>> leads = new ArrayList<>();
    private int nextFavoriteId = 1001;

    private Store(DataFile data) {
        this.homes = List.copyOf(data.homes);
        for (Home h : homes) {
            h.listedAt = loadedAt.minusDays(h.daysForSale);
            if (!h.openHouse.isBlank()) {
                h.openHouse = format(LocalDateTime.parse(h.openHouse, ISO).plusDays(ChronoUnit.DAYS.between(DATA_DAY, loadedAt.toLocalDate())));
            }
            homesById.put(h.id, h);
        }
        data.agents.forEach(a -> agents.put(a.id, a));
        data.municipalities.forEach(m -> municipalities.put(m.code, m));
        data.areas.forEach(a -> areas.put(a.id, a));
        this.sold = List.copyOf(data.sold);
        this.articles = List.copyOf(data.articles);
    }

    static Store load(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            DataFile data = Json.GSON.fromJson(reader, DataFile.class);
            if (data == null || data.homes == null || data.homes.isEmpty()) {
                throw new IOException("The data file holds no homes");
            }
            return new Store(data);
        } catch (com.google.gson.JsonParseException e) {
            throw new IOException("The data file is not valid JSON: " + e.getMessage(), e);
        }
    }

    static String format(LocalDateTime time) {
        return time.format(ISO);
    }

    LocalDateTime now() {
        return LocalDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS);
    }

    Home home(int id) {
        Home h = homesById.get(id);
        if (h == null) {
            throw ApiError.notFound("No home with id " + id);
        }
        return h;
    }

    // ---- accounts and tokens ----

    synchronized User register(String email, String password, String confirm, boolean newsletter, int profile) {
        String normalized = email == null ? "" : email.trim();
        if (!EMAIL.matcher(normalized).matches()) {
            throw ApiError.bad("A valid e-mail address is required");
        }
        if (password == null || password.length() < 6) {
            throw ApiError.bad("The password must be at least 6 characters long");
        }
        if (confirm != null && !confirm.equals(password)) {
            throw ApiError.bad("The password and confirmation password do not match");
        }
        String key = normalized.toLowerCase(Locale.ROOT);
        if (usersByEmail.containsKey(key)) {
            throw ApiError.bad("The e-mail address " + normalized + " is already registered");
        }
        String salt = newToken(12);
        User user = new User(normalized, salt, hash(salt, password), newsletter, profile, now());
        usersByEmail.put(key, user);
        return user;
    }

    /** A new password is asked for the account of email (it would be mailed); unknown addresses are refused. */
    synchronized int requestNewPassword(String email) {
        User user = email == null ? null : usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null) {
            throw ApiError.bad("No account has the e-mail address " + email);
        }
        return passwordResets.merge(user.email, 1, Integer::sum);
    }

    /** Handles the form posted to /token: password and refresh_token grants. */
    synchronized Map<String, Object> token(Params form) {
        String grant = form.get("grant_type");
        User user;
        if ("password".equals(grant)) {
            String name = form.get("username");
            String password = form.get("password");
            user = name == null ? null : usersByEmail.get(name.trim().toLowerCase(Locale.ROOT));
            if (user == null || password == null || !user.passwordHash.equals(hash(user.salt, password))) {
                throw new ApiError(400, Json.obj("error", "invalid_grant",
                        "error_description", "The user name or password is incorrect."));
            }
        } else if ("refresh_token".equals(grant)) {
            user = refreshTokens.remove(form.get("refresh_token") == null ? "" : form.get("refresh_token"));
            if (user == null) {
                throw new ApiError(400, Json.obj("error", "invalid_grant",
                        "error_description", "The refresh token is invalid or has been used."));
            }
        } else {
            throw new ApiError(400, Json.obj("error", "unsupported_grant_type",
                    "error_description", "grant_type must be password or refresh_token"));
        }
        String access = newToken(32);
        String refresh = newToken(24);
        sessions.put(access, new Session(user, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        refreshTokens.put(refresh, user);
        return Json.obj("access_token", access, "token_type", "bearer", "expires_in", TOKEN_SECONDS,
                "refresh_token", refresh, "userName", user.email, "email", user.email);
    }

    /** The user behind an "Authorization: <type> <token>" header, or null. */
    synchronized User userFor(String authorization) {
        if (authorization == null || authorization.isBlank()) {
            return null;
        }
        String[] parts = authorization.trim().split("\\s+");
        Session session = sessions.get(parts[parts.length - 1]);
        if (session == null) {
            return null;
        }
        if (session.expiresAtMillis() < System.currentTimeMillis()) {
            sessions.remove(parts[parts.length - 1]);
            return null;
        }
        return session.user();
    }

    private String newToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- watchlist and hidden homes ----

    synchronized boolean watch(User user, int homeId) {
        home(homeId);
        return user.watchlist.add(homeId);
    }

    synchronized boolean unwatch(User user, int homeId) {
        return user.watchlist.remove(homeId);
    }

    synchronized boolean hide(User user, int homeId) {
        home(homeId);
        return user.hidden.add(homeId);
    }

    synchronized boolean unhide(User user, int homeId) {
        return user.hidden.remove(homeId);
    }

    synchronized List<Home> watchlist(User user) {
        return homesOf(user.watchlist);
    }

    synchronized List<Home> hidden(User user) {
        return homesOf(user.hidden);
    }

    private List<Home> homesOf(Set<Integer> ids) {
        List<Home> out = new ArrayList<>();
        for (int id : ids) {
            Home h = homesById.get(id);
            if (h != null) {
                out.add(h);
            }
        }
        return out;
    }

    synchronized int watchCount(int homeId) {
        int n = 0;
        for (User u : usersByEmail.values()) {
            if (u.watchlist.contains(homeId)) {
                n++;
            }
        }
        return n;
    }

    // ---- search (runs under the lock so the caller's lists can't change meanwhile) ----

    synchronized List<Home> search(Params query, User user) {
        if (query.flag("searchOnlyWatchlist") && user == null) {
            throw ApiError.unauthorized();
        }
        return Search.filter(this, query,
                user == null ? Set.of() : Set.copyOf(user.watchlist),
                user == null ? Set.of() : Set.copyOf(user.hidden));
    }

    // ---- saved searches ----

    synchronized Favorite addFavorite(User user, String name, String query, boolean sendMail, String comment) {
        if (name == null || name.isBlank()) {
            throw ApiError.bad("favoriteName is required");
        }
        Favorite f = new Favorite();
        f.id = nextFavoriteId++;
        f.name = name.trim();
        f.query = query == null ? "" : query;
        f.sendMail = sendMail;
        f.comment = comment == null ? "" : comment;
        f.created = now();
        f.lastSeen = f.created;
        user.favorites.put(f.id, f);
        return f;
    }

    synchronized Favorite favorite(User user, int id) {
        Favorite f = user.favorites.get(id);
        if (f == null) {
            throw ApiError.notFound("No saved search with id " + id);
        }
        return f;
    }

    synchronized Favorite updateFavorite(User user, int id, String name, String query, Boolean sendMail, String comment) {
        Favorite f = favorite(user, id);
        if (name != null && !name.isBlank()) {
            f.name = name.trim();
        }
        if (query != null) {
            f.query = query;
        }
        if (sendMail != null) {
            f.sendMail = sendMail;
        }
        if (comment != null) {
            f.comment = comment;
        }
        return f;
    }

    synchronized Favorite markSeen(User user, int id) {
        Favorite f = favorite(user, id);
        f.lastSeen = now();
        return f;
    }

    synchronized void deleteFavorite(User user, int id) {
        if (user.favorites.remove(id) == null) {
            throw ApiError.notFound("No saved search with id " + id);
        }
    }

    synchronized List<Favorite> favorites(User user) {
        return new ArrayList<>(user.favorites.values());
    }

    /** Runs a saved search: all matches, or only those listed after {@code since} when given. */
    synchronized List<Home> matches(User user, Favorite f, LocalDateTime since) {
        List<Home> all = search(Params.parse(f.query), user);
        if (since == null) {
            return all;
        }
        List<Home> fresh = new ArrayList<>();
        for (Home h : all) {
            if (h.listedAt.isAfter(since)) {
                fresh.add(h);
            }
        }
        return fresh;
    }

    // ---- push, feedback, leads ----

    synchronized int registerPush(User user, String deviceToken) {
        user.pushTokens.add(deviceToken);
        return user.pushTokens.size();
    }

    synchronized int addFeedback(Map<String, Object> entry) {
        entry.put("id", feedback.size() + 1);
        entry.put("received", format(now()));
        feedback.add(entry);
        return feedback.size();
    }

    /** Keeps an uploaded image; its number (1 for the first). */
    synchronized int addImage(byte[] image) {
        images.add(image);
        return images.size();
    }

    synchronized int addLead(Map<String, Object> entry) {
        entry.put("id", leads.size() + 1);
        entry.put("received", format(now()));
        leads.add(entry);
        return leads.size();
    }

    synchronized List<Map<String, Object>> feedback() {
        return Collections.unmodifiableList(new ArrayList<>(feedback));
    }

    synchronized List<Map<String, Object>> leads() {
        return Collections.unmodifiableList(new ArrayList<>(leads));
    }

    // ---- counters ----

    synchronized int recordView(int homeId) {
        extraViews.merge(homeId, 1, Integer::sum);
        return views(homeId);
    }

    synchronized int views(int homeId) {
        Home h = homesById.get(homeId);
        return (h == null ? 0 : h.views) + extraViews.getOrDefault(homeId, 0);
    }

    /** Counts a click through to the agent of the home, per agent. */
    synchronized int recordAgentClick(int homeId) {
        return agentClicks.merge(home(homeId).agentId, 1, Integer::sum);
    }

    synchronized int recordInterestMail(int homeId) {
        return interestMails.merge(homeId, 1, Integer::sum);
    }

    synchronized int agentClicks(int agentId) {
        return agentClicks.getOrDefault(agentId, 0);
    }

    /** An agent by id or by registration number (regId), or 404. */
    Agent agent(int idOrRegId) {
        for (Agent a : agents.values()) {
            if (a.id == idOrRegId || a.regId == idOrRegId) {
                return a;
            }
        }
        throw ApiError.notFound("No agent with id " + idOrRegId);
    }
}
