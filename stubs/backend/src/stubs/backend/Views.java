// Stand-in for the app's backend, for tests and local runs.
// JSON shapes the app reads: current (camelCase) listing results and details, the legacy
// PascalCase/abbreviated listing shapes, saved searches and the per-home statistics.
package stubs.backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubs.backend.Json.Params;
import stubs.backend.Store.Area;
import stubs.backend.Store.Favorite;
import stubs.backend.Store.Home;
import stubs.backend.Store.Image;
import stubs.backend.Store.Municipality;
import stubs.backend.Store.Sale;
import stubs.backend.Store.User;

final class Views {
    private Views() {
    }

    private static List<Map<String, Object>> images(Home h) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Image i : h.images) {
            out.add(Json.obj("id", i.id, "url", i.url));
        }
        return out;
    }

    /** One item of api/v2/search/results, the watchlist and the hidden-homes list. */
    static Map<String, Object> result(Store store, Home h) {
        return Json.obj(
                "id", h.id, "street", h.street, "city", h.city, "zipCode", h.zipCode,
                "size", h.size, "rooms", h.rooms, "price", h.price, "energyClass", h.energyClass,
                "daysForSale", h.daysForSale, "propertyType", h.propertyType,
                "priceChangePercentTotal", h.priceChangePercentTotal, "squaremeterPrice", h.squaremeterPrice,
                "lotSize", h.lotSize, "buildYear", h.buildYear, "floor", h.floor, "exp", h.exp, "net", h.net,
                "municipality", h.municipality, "openHouse", h.openHouse, "views", store.views(h.id),
                "isPremiumAgent", h.isPremiumAgent, "agentDisplayName", h.agentDisplayName,
                "domainId", h.domainId, "latitude", h.latitude, "longitude", h.longitude,
                "dawaId", h.dawaId, "itemType", h.itemType, "images", images(h), "projectSaleUrl", "");
    }

    static List<Map<String, Object>> results(Store store, List<Home> homes) {
        List<Map<String, Object>> out = new ArrayList<>();
        homes.forEach(h -> out.add(result(store, h)));
        return out;
    }

    /** api/v2/estate/&lt;id&gt;: every field of the home plus the detail-only ones. */
    static Map<String, Object> detail(Store store, Home h) {
        Map<String, Object> m = result(store, h);
        List<Map<String, Object>> none = List.of();
        m.put("premiumImages", h.isPremiumAgent ? images(h) : none);
        m.put("selfSaleImages", "selfSale".equals(h.saleType) ? images(h) : none);
        m.put("title", h.title);
        m.put("description", h.description);
        m.put("cost", h.cost);
        m.put("basementSize", h.basementSize);
        m.put("downPayment", h.downPayment);
        m.put("registeredArea", h.registeredArea);
        m.put("area", areaOf(store, h));
        m.put("agentId", h.agentId);
        m.put("agentRegId", h.agentRegId);
        m.put("guid", h.guid);
        m.put("bfeNr", h.bfeNr);
        m.put("estateUrl", "https://www.homes.example/bolig/" + h.id);
        m.put("hasPDF", false);
        m.put("nonPremium", !h.isPremiumAgent);
        m.put("showAdress", true);
        m.put("isSelfSale", "selfSale".equals(h.saleType));
        m.put("isForeclosure", "foreclosure".equals(h.saleType));
        m.put("listedDate", Store.format(h.listedAt));
        m.put("watchlists", store.watchCount(h.id));
        return m;
    }

    private static int areaOf(Store store, Home h) {
        for (Area a : store.areas.values()) {
            if (a.zipCodes.contains(h.zipCode)) {
                return a.id;
            }
        }
        return 0;
    }

    /** Tags for the legacy HighlightTypes field. */
    private static String highlights(Home h) {
        List<String> tags = new ArrayList<>();
        if (h.daysForSale <= 7) {
            tags.add("new");
        }
        if (h.priceChangePercentTotal < 0) {
            tags.add("pricedrop");
        }
        if (!h.openHouse.isBlank()) {
            tags.add("openhouse");
        }
        return String.join(",", tags);
    }

    /** Legacy map-search item (GetMapSearchHeavy, GetMapSearch Results, GetWatchlist). */
    static Map<String, Object> heavy(Home h) {
        return Json.obj("Id", h.id, "Lat", h.latitude, "Long", h.longitude, "PT", h.propertyType,
                "IsActive", true, "Street", h.street, "ZipCode", h.zipCode, "City", h.city,
                "Size", h.size, "Rooms", h.rooms, "Price", h.price, "EnergyClass", h.energyClass,
                "Liggetid", h.daysForSale, "PriceCPT", h.priceChangePercentTotal,
                "HighlightTypes", highlights(h));
    }

    static List<Map<String, Object>> heavy(List<Home> homes) {
        List<Map<String, Object>> out = new ArrayList<>();
        homes.forEach(h -> out.add(heavy(h)));
        return out;
    }

    /** Legacy api/Listing/GetListListingByID. */
    static Map<String, Object> listItem(Home h) {
        return Json.obj("Id", h.id, "Addr", h.street, "City", h.city, "Zip", h.zipCode, "m2", h.size,
                "Room", h.rooms, "Pri", h.price, "EnergyClass", h.energyClass, "Lay", h.daysForSale,
                "PT", h.propertyType, "PriceCPT", h.priceChangePercentTotal, "Lat", h.latitude, "Long", h.longitude);
    }

    /** Legacy api/Listing/GetListingByID: {Result: {...}}. */
    static Map<String, Object> legacyListing(Store store, Home h) {
        String listed = Store.format(h.listedAt);
        List<Map<String, Object>> priceChanges = new ArrayList<>();
        if (h.priceChangePercentTotal != 0) {
            priceChanges.add(Json.obj("Pre", h.originalPrice(), "Post", h.price, "CD", Store.format(priceChangeDate(h))));
        }
        List<Map<String, Object>> similar = new ArrayList<>();
        similar(store, h, 5).forEach(s -> similar.add(Json.obj("Id", s.id)));
        Municipality mun = store.municipalities.get(h.municipality);
        Map<String, Object> result = Json.obj(
                "Id", h.id, "CaseId", "S" + h.id, "ChainId", h.domainId, "DomainId", h.domainId,
                "AgentId", String.valueOf(h.agentId), "Broker", h.agentRegId, "Room", h.rooms,
                "Loc", Json.obj("Id", h.id, "Addr", h.street, "Zip", h.zipCode, "City", h.city,
                        "Lat", h.latitude, "Long", h.longitude),
                "Size", h.size, "SizeO", 0, "SizeB", h.basementSize, "SizeG", h.lotSize,
                "SizeBbr", parseInt(h.registeredArea, h.size), "MC", h.municipality, "PN", h.zipCode,
                "StreetC", 0, "UnitN", h.floor, "UnitId", h.dawaId, "PT", h.propertyType, "Year", h.buildYear,
                "AURL", "https://www.homes.example/bolig/" + h.id, "Price", h.price, "PriceG", h.exp,
                "PriceN", h.net, "PriceM2", h.squaremeterPrice, "DP", h.downPayment, "PriceP", h.originalPrice(),
                "PriceCD", h.priceChangePercentTotal == 0 ? listed : Store.format(priceChangeDate(h)),
                "LastCD", listed, "CreatedD", listed, "PriceCPT", h.priceChangePercentTotal, "Floor", h.floor,
                "Lay", h.daysForSale, "RId", 0, "PriceChanges", priceChanges, "PSales", List.of(),
                "PListings", List.of(Json.obj("Id", h.id, "Price", h.price, "PriceCPT", h.priceChangePercentTotal,
                        "LSD", listed, "Lay", h.daysForSale)),
                "SListings", similar, "Status", 1, "SharedCost", h.exp, "EnergyMark", h.energyClass,
                "KVHX", String.format(Locale.ROOT, "%04d%08d", h.municipality, h.bfeNr % 100_000_000L),
                "Region", mun == null ? "" : mun.region);
        if (!h.openHouse.isBlank()) {
            LocalDateTime from = Search.date(h.openHouse);
            result.put("OpenHouse", Json.obj("Id", h.id, "DateAnnounced", listed, "DateFrom", h.openHouse,
                    "DateTo", from == null ? h.openHouse : Store.format(from.plusHours(1))));
        }
        return Json.obj("Result", result);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The price change is dated halfway through the time on the market. */
    static LocalDateTime priceChangeDate(Home h) {
        return h.listedAt.plusDays(Math.max(1, h.daysForSale / 2));
    }

    // ---- saved searches ----

    static Map<String, Object> favorite(Store store, User user, Favorite f) {
        List<Home> all = store.matches(user, f, null);
        long fresh = all.stream().filter(h -> h.listedAt.isAfter(f.lastSeen)).count();
        return Json.obj("Id", f.id, "Name", f.name, "UserName", user.email, "Query", f.query,
                "SendMail", f.sendMail, "CountryCode", "DK", "CreatedDate", Store.format(f.created),
                "LastSeenDate", Store.format(f.lastSeen), "SearchGuid", f.guid, "Comment", f.comment,
                "NewMatches", (int) fresh, "TotalMatches", all.size(),
                "AreaName", Search.describe(store, Params.parse(f.query)));
    }

    // ---- per-home statistics ----

    /** Homes in the same zip code, or the same municipality when the zip has fewer than 3. */
    static List<Home> neighbourhood(Store store, Home h) {
        List<Home> zip = store.homes.stream().filter(o -> o.zipCode == h.zipCode).toList();
        return zip.size() >= 3 ? zip : store.homes.stream().filter(o -> o.municipality == h.municipality).toList();
    }

    static List<Sale> sales(Store store, Home h) {
        List<Sale> zip = store.sold.stream().filter(s -> s.zipCode == h.zipCode).toList();
        List<Sale> pool = zip.size() >= 2 ? zip : store.sold.stream().filter(s -> s.municipality == h.municipality).toList();
        return pool.stream().sorted(Comparator.comparing((Sale s) -> s.dateOfSale).reversed()).toList();
    }

    static Map<String, Object> daysForSale(Store store, Home h) {
        List<Integer> days = neighbourhood(store, h).stream().map(o -> o.daysForSale).sorted().toList();
        double avg = days.stream().mapToInt(Integer::intValue).average().orElse(h.daysForSale);
        int median = days.isEmpty() ? h.daysForSale : days.size() % 2 == 1 ? days.get(days.size() / 2)
                : (days.get(days.size() / 2 - 1) + days.get(days.size() / 2)) / 2;
        int areaDays = (int) Math.round(avg);
        return Json.obj("index", round1(areaDays == 0 ? 100 : 100.0 * h.daysForSale / areaDays),
                "residenceDays", h.daysForSale, "areaDays", areaDays, "median", median);
    }

    static Map<String, Object> discount(Store store, Home h) {
        List<Sale> sales = sales(store, h);
        double avg = sales.stream().mapToDouble(s -> 100.0 * (s.askingPrice - s.salesPrice) / s.askingPrice)
                .average().orElse(0);
        return Json.obj("discountAvg", round1(avg), "discountAmount", (int) Math.round(h.price * avg / 100));
    }

    static Map<String, Object> sqmPrice(Store store, Home h) {
        int own = h.size > 0 ? (int) Math.round((double) h.price / h.size) : 0;
        // Compared with the other homes in the zip code (or the municipality when it has too few).
        List<Home> others = store.homes.stream().filter(o -> o.id != h.id && o.size > 0 && o.zipCode == h.zipCode).toList();
        if (others.size() < 2) {
            others = store.homes.stream().filter(o -> o.id != h.id && o.size > 0 && o.municipality == h.municipality).toList();
        }
        int area = (int) Math.round(others.stream().mapToDouble(o -> (double) o.price / o.size).average().orElse(own));
        int percent = area == 0 ? 0 : (int) Math.round(100.0 * (own - area) / area);
        return Json.obj("squaremeterPrice", own, "squaremeterPriceArea", area, "difference", own - area,
                "index", percent,
                "percentString", percent + "%");
    }

    static Map<String, Object> municipality(Store store, Home h) {
        Municipality m = store.municipalities.get(h.municipality);
        if (m == null) {
            throw Json.ApiError.notFound("No municipality data for code " + h.municipality);
        }
        long forSale = store.homes.stream().filter(o -> o.municipality == m.code).count();
        // Land tax: the per-mille rate on an assumed land value of a quarter of the asking price.
        int landTax = (int) Math.round(h.price * 0.25 * m.landTaxPercentage / 1000.0);
        // The app's texts follow the name with "Kommune" ("i %sKommune"): the name goes without it ("Aarhus ").
        return Json.obj("municipalityName", m.name.replace("Kommune", ""), "municipalityCode", m.code,
                "nameAndId", m.name + " (" + m.code + ")", "region", m.region, "citizens", m.citizens,
                "schools", m.schools, "municipalityTax", m.municipalityTax,
                "landTaxPercentage", m.landTaxPercentage, "propertyTax", m.propertyTax,
                "landTaxAmount", landTax, "homesForSale", forSale);
    }

    /** Same property type, ranked by price difference plus distance. */
    static List<Home> similar(Store store, Home h, int limit) {
        return store.homes.stream()
                .filter(o -> o.id != h.id && o.propertyType == h.propertyType)
                .sorted(Comparator.comparingDouble((Home o) -> Math.abs(o.price - h.price) / (double) Math.max(1, h.price)
                        + distanceKm(h, o) / 10.0).thenComparingInt(o -> o.id))
                .limit(limit).toList();
    }

    static List<Map<String, Object>> ids(List<Home> homes, Home from) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Home o : homes) {
            out.add(Json.obj("id", o.id, "street", o.street, "zipCode", o.zipCode, "city", o.city,
                    "price", o.price, "distance", (int) Math.round(distanceKm(from, o) * 1000)));
        }
        return out;
    }

    /** Other homes within 3 km, nearest first. */
    static List<Home> nearby(Store store, Home h, int limit) {
        return store.homes.stream()
                .filter(o -> o.id != h.id && distanceKm(h, o) <= 3.0)
                .sorted(Comparator.comparingDouble((Home o) -> distanceKm(h, o)).thenComparingInt(o -> o.id))
                .limit(limit).toList();
    }

    static double distanceKm(Home a, Home b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double s = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(s), Math.sqrt(1 - s));
    }

    /** [{id, address, events:[{id,date,event (Announced, Rise, Drop),priceMovement,priceDif (kr., price minus the price before),price}]}]. */
    static List<Map<String, Object>> history(Home h) {
        List<Map<String, Object>> events = new ArrayList<>();
        events.add(Json.obj("id", 1, "date", Store.format(h.listedAt), "event", "Announced",
                "priceMovement", "none", "priceDif", 0.0, "price", h.originalPrice()));
        if (h.priceChangePercentTotal != 0) {
            events.add(Json.obj("id", 2, "date", Store.format(priceChangeDate(h)), "event", h.priceChangePercentTotal < 0 ? "Drop" : "Rise",
                    "priceMovement", h.priceChangePercentTotal < 0 ? "down" : "up",
                    "priceDif", (double) (h.price - h.originalPrice()), "price", h.price));
        }
        return List.of(Json.obj("id", h.id, "address", h.street + ", " + h.zipCode + " " + h.city, "events", events));
    }

    static Map<String, Object> popularity(Store store, Home h) {
        double avgViews = store.homes.stream().mapToInt(o -> store.views(o.id)).average().orElse(1);
        int views = store.views(h.id);
        return Json.obj("index", round1(100.0 * views / Math.max(1, avgViews)), "views", views,
                "click", store.agentClicks(h.id), "watchlists", store.watchCount(h.id));
    }

    static List<Map<String, Object>> recentSold(Store store, Home h) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Sale s : sales(store, h)) {
            if (out.size() == 10) {
                break;
            }
            String address = s.address + ", " + s.zipCode + " " + s.city;
            out.add(Json.obj("ejdId", s.ejdId, "nameAndId", address + " (" + s.ejdId + ")", "address", address,
                    "size", s.size, "rooms", s.rooms, "propertyType", s.propertyType, "dateOfSale", s.dateOfSale,
                    "askingPrice", s.askingPrice, "salesPrice", s.salesPrice,
                    "index", round1(100.0 * s.salesPrice / s.askingPrice)));
        }
        return out;
    }

    /** One address of api/v2/location/bbrsuggestions. */
    static Map<String, Object> bbr(Store store, Home h) {
        String streetName = h.streetName();
        String rest = h.street.substring(Math.min(streetName.length(), h.street.length())).trim();
        String number = rest.split("[,\\s]")[0];
        String side = rest.contains(",") ? rest.substring(rest.indexOf(',') + 1).trim().replaceFirst("^(st\\.|\\d+\\.)\\s*", "") : "";
        Municipality m = store.municipalities.get(h.municipality);
        String typeName = switch (h.propertyType) {
            case 1 -> "Villa";
            case 2 -> "Rækkehus";
            case 3 -> "Ejerlejlighed";
            case 4 -> "Fritidshus";
            case 5 -> "Andelsbolig";
            case 6 -> "Landejendom";
            case 7 -> "Helårsgrund";
            case 8 -> "Fritidsgrund";
            case 9 -> "Villalejlighed";
            default -> "Bolig";
        };
        boolean flat = h.propertyType == 3 || h.propertyType == 5 || h.propertyType == 9;
        return Json.obj("id", h.dawaId, "street", h.street, "size", h.size, "rooms", h.rooms,
                "zipCode", h.zipCode, "city", h.city, "streetName", streetName, "streetNumber", number,
                "side", side, "typeName", typeName, "propertyTypeId", h.propertyType, "year", h.buildYear,
                "floor", flat ? (h.floor == 0 ? "st" : String.valueOf(h.floor)) : "",
                "floorText", flat ? (h.floor == 0 ? "stuen" : h.floor + ". sal") : "",
                "lat", h.latitude, "lon", h.longitude, "esrCode", String.valueOf(h.bfeNr),
                "municipalityId", String.valueOf(h.municipality), "municipalityName", m == null ? "" : m.name,
                "isCoop", h.propertyType == 5, "canGetVR", h.propertyType != 5 && h.propertyType != 7);
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
