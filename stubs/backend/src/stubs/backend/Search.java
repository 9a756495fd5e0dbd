// Stand-in for the app's backend, for tests and local runs.
// Home search over the data set: filters (current and legacy parameter names), sorting, paging,
// a readable name for a saved search, and the address/area suggestions.
package stubs.backend;

import java.text.Collator;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.Json.Params;
import stubs.backend.Store.Area;
import stubs.backend.Store.Home;
import stubs.backend.Store.Municipality;

final class Search {
    private static final Collator DANISH = Collator.getInstance(new Locale("da", "DK"));
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:\\.\\d+)?");
    static final int DEFAULT_PAGE_SIZE = 50;
    static final int MAX_PAGE_SIZE = 500;

    private Search() {
    }

    record Page(List<Home> items, int totalCount, int page, int pageSize, int totalPages) {
    }

    /** Homes matching the query. Hidden homes are left out unless only the watchlist is asked for. */
    static List<Home> filter(Store store, Params p, Set<Integer> watchlist, Set<Integer> hidden) {
        Predicate<Home> test = criteria(store, p);
        boolean onlyWatchlist = p.flag("searchOnlyWatchlist");
        List<Home> out = new ArrayList<>();
        for (Home h : store.homes) {
            boolean excluded = onlyWatchlist ? !watchlist.contains(h.id) : hidden.contains(h.id);
            if (!excluded && test.test(h)) {
                out.add(h);
            }
        }
        return out;
    }

    private static Predicate<Home> criteria(Store store, Params p) {
        List<Predicate<Home>> tests = new ArrayList<>();
        range(tests, p.amount("priceMin", "min"), p.amount("priceMax", "max"), h -> h.price);
        range(tests, p.amount("roomsMin", "minRooms"), p.amount("roomsMax", "maxRooms"), h -> h.rooms);
        range(tests, p.amount("sizeMin", "minSize"), p.amount("sizeMax", "maxSize"), h -> h.size);
        range(tests, p.amount("lotSizeMin", "minGardenSize"), p.amount("lotSizeMax", "maxGardenSize"), h -> h.lotSize);
        range(tests, p.amount("buildYearMin", "byggetMin"), p.amount("buildYearMax", "byggetMax"), h -> h.buildYear);
        range(tests, p.amount("daysForSaleMin", "minLiggetid"), p.amount("daysForSaleMax", "maxLiggetid"), h -> h.daysForSale);
        range(tests, p.amount("floorMin", "minEtage"), p.amount("floorMax", "maxEtage"), h -> h.floor);
        range(tests, p.amount("expMin", "minUdg"), p.amount("expMax", "maxUdg"), h -> h.exp);
        range(tests, p.amount("netMin", "minNet"), p.amount("netMax", "maxNet"), h -> h.net);
        range(tests, p.amount("squaremeterPriceMin"), p.amount("squaremeterPriceMax"), h -> h.squaremeterPrice);

        String energyMin = p.get("energyClassMin", "minEnergi");
        String energyMax = p.get("energyClassMax", "maxEnergi");
        if (energyMin != null || energyMax != null) {
            int lo = energyMin == null ? 0 : energyRank(energyMin);
            int hi = energyMax == null ? 6 : energyRank(energyMax);
            tests.add(h -> {
                int r = energyRank(h.energyClass);
                return r >= Math.min(lo, hi) && r <= Math.max(lo, hi);
            });
        }

        Set<Integer> types = integers(p.list("propertyType", "propertyTypes", "type"));
        if (!types.isEmpty()) {
            tests.add(h -> types.contains(h.propertyType));
        }

        Set<Integer> zips = integers(p.list("zipCodes", "zipCode", "zip", "zips", "inZips", "iPostnr", "postnr"));
        if (!zips.isEmpty()) {
            tests.add(h -> zips.contains(h.zipCode));
        }
        range(tests, p.amount("fraPostnr"), p.amount("tilPostnr"), h -> h.zipCode);

        Set<Integer> municipalityCodes = municipalityCodes(store, p.get("municipality", "kom", "mun"));
        if (municipalityCodes != null) {
            tests.add(h -> municipalityCodes.contains(h.municipality));
        }

        Integer areaId = p.integer("areaId", "area");
        if (areaId != null && areaId != 0) {
            Area area = store.areas.get(areaId);
            Set<Integer> areaZips = area == null ? Set.of() : new HashSet<>(area.zipCodes);
            tests.add(h -> areaZips.contains(h.zipCode));
        }

        String street = p.get("street", "gade");
        if (street != null) {
            String s = street.toLowerCase(Locale.ROOT);
            tests.add(h -> h.street.toLowerCase(Locale.ROOT).startsWith(s) || h.streetName().equalsIgnoreCase(street));
        }

        String q = p.get("q");
        if (q != null) {
            List<String> tokens = tokens(q);
            tests.add(h -> containsAll(haystack(store, h), tokens));
        }

        Double minLat = p.coordinate("MinLat", "latMin");
        Double maxLat = p.coordinate("MaxLat", "latMax");
        Double minLon = p.coordinate("MinLon", "lonMin");
        Double maxLon = p.coordinate("MaxLon", "lonMax");
        range(tests, minLat, maxLat, h -> h.latitude);
        range(tests, minLon, maxLon, h -> h.longitude);

        List<double[]> polygon = polygon(p.get("polygon", "poly"));
        if (polygon != null) {
            tests.add(h -> inside(polygon, h.latitude, h.longitude));
        }

        if (p.flag("openHouse")) {
            tests.add(h -> !h.openHouse.isBlank());
        }

        // Sale kinds: the current hide* flags, or the legacy tvang (foreclosures) / chain (own sale).
        Set<String> hiddenKinds = new HashSet<>();
        if (p.flag("hideSelfSale")) {
            hiddenKinds.add("selfSale");
        }
        if (p.flag("hideForclosure", "hideForeclosure")) {
            hiddenKinds.add("foreclosure");
        }
        if (p.flag("hideBrokerListing")) {
            hiddenKinds.add("agent");
        }
        boolean tvang = p.flag("tvang");
        String chain = p.get("chain");
        boolean ownSale = chain != null && !chain.equals("0") && !chain.equalsIgnoreCase("off");
        if (tvang || ownSale) {
            hiddenKinds.add("agent");
            if (!tvang) {
                hiddenKinds.add("foreclosure");
            }
            if (!ownSale) {
                hiddenKinds.add("selfSale");
            }
        }
        if (!hiddenKinds.isEmpty()) {
            tests.add(h -> !hiddenKinds.contains(h.saleType));
        }

        LocalDateTime since = date(p.get("since", "siden", "startDate"));
        if (since != null) {
            tests.add(h -> h.listedAt.isAfter(since));
        }

        return h -> tests.stream().allMatch(t -> t.test(h));
    }

    /** The map tiles' range parameters ("p=min,max") and the names of their bounds here. */
    private static final Map<String, String[]> TILE_RANGES = Map.ofEntries(
            Map.entry("p", new String[] {"priceMin", "priceMax"}),
            Map.entry("rooms", new String[] {"roomsMin", "roomsMax"}),
            Map.entry("size", new String[] {"sizeMin", "sizeMax"}),
            Map.entry("garden", new String[] {"lotSizeMin", "lotSizeMax"}),
            Map.entry("year", new String[] {"buildYearMin", "buildYearMax"}),
            Map.entry("time", new String[] {"daysForSaleMin", "daysForSaleMax"}),
            Map.entry("floor", new String[] {"floorMin", "floorMax"}),
            Map.entry("exp", new String[] {"expMin", "expMax"}),
            Map.entry("net", new String[] {"netMin", "netMax"}),
            Map.entry("sqmprice", new String[] {"squaremeterPriceMin", "squaremeterPriceMax"}),
            Map.entry("em", new String[] {"energyClassMin", "energyClassMax"}));

    /**
     * A map-tile query (api/Search/processrequestHD) in this search's names. The tile URL starts
     * with empty defaults ("p=,", "mun=0", "oh=off", "tvang=off") that the search's own values
     * follow, so those are dropped and a later range replaces an earlier one. A range "name=min,max"
     * gives its two bounds (time's upper bound 0 is none), "t" the property types, "oh=on" open
     * house; q, street, zips, inZips, mun, area, areaid, poly, tvang, chain and a saved search's
     * own names pass as they are.
     */
    static Params tileQuery(String rawQuery) {
        Params out = new Params();
        Map<String, String> bounds = new LinkedHashMap<>();
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            String name = Params.decode(eq < 0 ? part : part.substring(0, eq)).trim().toLowerCase(Locale.ROOT);
            String value = eq < 0 ? "" : Params.decode(part.substring(eq + 1)).trim();
            if (value.replace(",", "").isBlank() || value.equals("0") || value.equalsIgnoreCase("off")) {
                continue;
            }
            String[] names = TILE_RANGES.get(name);
            if (names != null) {
                String[] minMax = (value + ",").split(",", -1);
                bounds.put(names[0], minMax[0]);
                bounds.put(names[1], name.equals("time") && minMax[1].trim().equals("0") ? "" : minMax[1]);
            } else {
                out.add(name.equals("t") ? "propertyType" : name.equals("oh") ? "openHouse" : name, value);
            }
        }
        bounds.forEach(out::add);
        return out;
    }

    private static void range(List<Predicate<Home>> tests, Number min, Number max, ToDoubleFunction<Home> value) {
        if (min != null) {
            double lo = min.doubleValue();
            tests.add(h -> value.applyAsDouble(h) >= lo);
        }
        if (max != null) {
            double hi = max.doubleValue();
            tests.add(h -> value.applyAsDouble(h) <= hi);
        }
    }

    /** A = 0 … G = 6; A variants such as "A2015" count as A; unknown or empty sorts last (7). */
    static int energyRank(String energyClass) {
        if (energyClass == null || energyClass.isBlank()) {
            return 7;
        }
        int r = "ABCDEFG".indexOf(Character.toUpperCase(energyClass.trim().charAt(0)));
        return r < 0 ? 7 : r;
    }

    private static Set<Integer> integers(List<String> values) {
        Set<Integer> out = new HashSet<>();
        for (String v : values) {
            try {
                out.add(Integer.parseInt(v.trim()));
            } catch (NumberFormatException ignored) {
                // non-numeric entries are ignored
            }
        }
        return out;
    }

    /** Codes for a municipality given by code or name; null when no (or the "0") filter is set. */
    private static Set<Integer> municipalityCodes(Store store, String value) {
        if (value == null || value.equals("0")) {
            return null;
        }
        Set<Integer> codes = integers(List.of(value.split(",")));
        if (codes.isEmpty()) {
            String name = value.toLowerCase(Locale.ROOT).replace(" kommune", "");
            for (Municipality m : store.municipalities.values()) {
                if (m.name.toLowerCase(Locale.ROOT).replace(" kommune", "").equals(name)) {
                    codes.add(m.code);
                }
            }
        }
        return codes;
    }

    private static List<String> tokens(String text) {
        List<String> out = new ArrayList<>();
        for (String t : text.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            if (!t.isBlank()) {
                out.add(t);
            }
        }
        return out;
    }

    private static boolean containsAll(String haystack, List<String> tokens) {
        for (String t : tokens) {
            if (!haystack.contains(t)) {
                return false;
            }
        }
        return true;
    }

    private static String haystack(Store store, Home h) {
        Municipality m = store.municipalities.get(h.municipality);
        return (h.street + " " + h.zipCode + " " + h.city + " " + (m == null ? "" : m.name) + " " + h.title)
                .toLowerCase(Locale.ROOT);
    }

    /** Points of a polygon given as WKT or a plain number list, as {lat, lon}; null if too few. */
    private static List<double[]> polygon(String text) {
        if (text == null) {
            return null;
        }
        List<Double> numbers = new ArrayList<>();
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            numbers.add(Double.parseDouble(m.group()));
        }
        if (numbers.size() < 6) {
            return null;
        }
        // Denmark: latitudes 54–58, longitudes 8–16. WKT writes lon first.
        boolean latFirst = numbers.get(0) > 53 && numbers.get(0) < 59 && numbers.get(1) < 17;
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i + 1 < numbers.size(); i += 2) {
            double a = numbers.get(i);
            double b = numbers.get(i + 1);
            points.add(latFirst ? new double[] {a, b} : new double[] {b, a});
        }
        return points;
    }

    private static boolean inside(List<double[]> polygon, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i);
            double[] b = polygon.get(j);
            if ((a[0] > lat) != (b[0] > lat) && lon < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) {
                in = !in;
            }
        }
        return in;
    }

    /** Parses "2020-01-31", "2020-01-31T10:00:00" or "2020-01-31 10:00:00"; null if it can't. */
    static LocalDateTime date(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim().replace(' ', 'T');
        try {
            if (t.length() >= 19) {
                return LocalDateTime.parse(t.substring(0, 19));
            }
            return LocalDate.parse(t.substring(0, Math.min(10, t.length()))).atStartOfDay();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- sorting and paging ----

    /** Sorts by "field-a" / "field-d" (the app's sort codes); an unknown field keeps data order. */
    static List<Home> sort(Store store, List<Home> homes, String spec) {
        List<Home> out = new ArrayList<>(homes);
        if (spec == null || spec.isBlank()) {
            return out;
        }
        String field = spec.trim();
        boolean descending = false;
        if (field.endsWith("-d") || field.endsWith("-a")) {
            descending = field.endsWith("-d");
            field = field.substring(0, field.length() - 2);
        }
        Comparator<Home> order = switch (field.toLowerCase(Locale.ROOT)) {
            case "price" -> Comparator.comparingInt(h -> h.price);
            case "daysforsale" -> Comparator.comparingInt(h -> h.daysForSale);
            case "rooms" -> Comparator.comparingInt(h -> h.rooms);
            case "size" -> Comparator.comparingInt(h -> h.size);
            case "squaremeterprice" -> Comparator.comparingInt(h -> h.squaremeterPrice);
            case "zipcode" -> Comparator.comparingInt(h -> h.zipCode);
            case "views" -> Comparator.comparingInt(h -> store.views(h.id));
            case "street" -> Comparator.comparing(h -> h.street, DANISH);
            case "exp" -> Comparator.comparingInt(h -> h.exp);
            case "net" -> Comparator.comparingInt(h -> h.net);
            case "pricechangepercenttotal" -> Comparator.comparingInt(h -> h.priceChangePercentTotal);
            case "lotsize" -> Comparator.comparingInt(h -> h.lotSize);
            case "buildyear" -> Comparator.comparingInt(h -> h.buildYear);
            case "energyclass" -> Comparator.comparingInt(h -> energyRank(h.energyClass));
            case "floor" -> Comparator.comparingInt(h -> h.floor);
            case "id" -> Comparator.comparingInt(h -> h.id);
            default -> null;
        };
        if (order != null) {
            out.sort((descending ? order.reversed() : order).thenComparingInt(h -> h.id));
        }
        return out;
    }

    static Page page(List<Home> homes, Params p) {
        Integer requestedSize = p.integer("pageSize");
        int size = requestedSize == null ? DEFAULT_PAGE_SIZE : Math.max(1, Math.min(MAX_PAGE_SIZE, requestedSize));
        Integer requestedPage = p.integer("page");
        int page = requestedPage == null ? 1 : Math.max(1, requestedPage);
        int total = homes.size();
        int from = (int) Math.min((long) (page - 1) * size, total);
        int to = Math.min(from + size, total);
        return new Page(homes.subList(from, to), total, page, size, (total + size - 1) / size);
    }

    // ---- saved-search name ----

    /** A short place name for a saved query, as the saved-search list shows it. */
    static String describe(Store store, Params p) {
        Set<Integer> codes = municipalityCodes(store, p.get("municipality", "kom", "mun"));
        if (codes != null && !codes.isEmpty()) {
            Municipality m = store.municipalities.get(codes.iterator().next());
            if (m != null) {
                return m.name;
            }
        }
        Integer areaId = p.integer("areaId", "area");
        if (areaId != null && store.areas.containsKey(areaId)) {
            return store.areas.get(areaId).name;
        }
        String street = p.get("street", "gade");
        Set<Integer> zips = integers(p.list("zipCodes", "zipCode", "zip", "zips", "inZips", "iPostnr", "postnr"));
        String zipName = "";
        if (!zips.isEmpty()) {
            int zip = zips.iterator().next();
            zipName = zip + " " + cityOf(store, zip) + (zips.size() > 1 ? " m.fl." : "");
        }
        if (street != null) {
            return zipName.isEmpty() ? street : street + ", " + zipName;
        }
        if (!zipName.isEmpty()) {
            return zipName.trim();
        }
        if (p.get("q") != null) {
            return p.get("q");
        }
        if (p.get("polygon", "poly") != null) {
            return "Tegnet område";
        }
        if (p.get("MinLat", "latMin") != null) {
            return "Kortudsnit";
        }
        return "Hele landet";
    }

    static String cityOf(Store store, int zip) {
        for (Home h : store.homes) {
            if (h.zipCode == zip) {
                return h.city;
            }
        }
        return "";
    }

    // ---- suggestions ----

    /** Homes whose address matches all words of q, ordered by street. */
    static List<Home> addressMatches(Store store, String q, int limit) {
        List<String> words = tokens(q == null ? "" : q);
        List<Home> out = new ArrayList<>();
        if (words.isEmpty()) {
            return out;
        }
        for (Home h : store.homes) {
            if (containsAll((h.street + " " + h.zipCode + " " + h.city).toLowerCase(Locale.ROOT), words)) {
                out.add(h);
            }
        }
        out.sort(Comparator.comparing((Home h) -> h.street, DANISH).thenComparingInt(h -> h.id));
        return out.subList(0, Math.min(Math.max(limit, 0), out.size()));
    }

    /**
     * Area suggestions for q: municipalities (type 20), towns by zip code (40), named areas (60)
     * and street names (50). Names starting with q come first.
     */
    static List<Map<String, Object>> areaMatches(Store store, String q, int limit) {
        List<String> words = tokens(q == null ? "" : q);
        List<Map<String, Object>> out = new ArrayList<>();
        if (words.isEmpty()) {
            return out;
        }
        String first = words.get(0);
        TreeMap<String, Map<String, Object>> ranked = new TreeMap<>();
        for (Municipality m : store.municipalities.values()) {
            consider(ranked, words, first, m.name, 0, Json.obj("id", m.code, "type", 20, "areaId", m.code,
                    "name", m.name, "street", "", "place", "", "zipCode", "", "municipality", m.name,
                    "municipalityCode", m.code, "region", m.region));
        }
        Map<Integer, Home> towns = new TreeMap<>();
        Map<String, Home> streets = new TreeMap<>();
        for (Home h : store.homes) {
            towns.putIfAbsent(h.zipCode, h);
            streets.putIfAbsent(h.streetName() + "|" + h.zipCode, h);
        }
        for (Home h : towns.values()) {
            Municipality m = store.municipalities.get(h.municipality);
            consider(ranked, words, first, h.zipCode + " " + h.city, 1, Json.obj("id", h.zipCode, "type", 40,
                    "areaId", 0, "name", h.city, "street", "", "place", "", "zipCode", String.valueOf(h.zipCode),
                    "municipality", m == null ? "" : m.name, "region", m == null ? "" : m.region));
        }
        for (Area a : store.areas.values()) {
            consider(ranked, words, first, a.name, 2, Json.obj("id", a.id, "type", 60, "areaId", a.id,
                    "name", a.name, "street", "", "place", "", "zipCode",
                    a.zipCodes.isEmpty() ? "" : String.valueOf(a.zipCodes.get(0)), "municipality", "", "region", ""));
        }
        for (Home h : streets.values()) {
            Municipality m = store.municipalities.get(h.municipality);
            String name = h.streetName() + ", " + h.zipCode + " " + h.city;
            consider(ranked, words, first, name, 3, Json.obj("id", h.zipCode * 10000 + Math.abs(h.streetName().hashCode() % 10000),
                    "type", 50, "areaId", 0, "name", name, "street", h.streetName(), "place", "",
                    "zipCode", String.valueOf(h.zipCode), "municipality", m == null ? "" : m.name,
                    "region", m == null ? "" : m.region));
        }
        for (Map<String, Object> m : ranked.values()) {
            if (out.size() >= limit) {
                break;
            }
            out.add(m);
        }
        return out;
    }

    private static void consider(TreeMap<String, Map<String, Object>> ranked, List<String> words, String first,
                                 String name, int group, Map<String, Object> suggestion) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (!containsAll(lower, words)) {
            return;
        }
        boolean prefix = lower.startsWith(first) || lower.contains(" " + first);
        String key = (prefix ? "0" : "1") + group + lower + "|" + suggestion.get("id");
        ranked.put(key, new LinkedHashMap<>(suggestion));
    }
}
