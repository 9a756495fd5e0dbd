// Stand-in for the address services that a home's details ask (www.dingeo.dk _ah/api endpoints:
// valuations, flooding, health, burglary, school, oblique photo; pointofinterest/v1): made-up
// answers computed from the home that the address id (DAWA id) or BFE number names.
package stubs.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import stubs.backend.Json.ApiError;
import stubs.backend.Json.Params;
import stubs.backend.Store.Home;
import stubs.backend.Store.Municipality;

final class Geo {
    private final Store store;

    Geo(Store store) {
        this.store = store;
    }

    Home byAddress(Params q) {
        String id = q.get("adresseid");
        return store.homes.stream().filter(h -> h.dawaId.equalsIgnoreCase(id)).findFirst()
                .orElseThrow(() -> ApiError.notFound("No address " + id));
    }

    Home byBfe(Params q) {
        Integer bfe = q.integer("bfenr");
        return store.homes.stream().filter(h -> bfe != null && h.bfeNr == bfe).findFirst()
                .orElseThrow(() -> ApiError.notFound("No BFE number " + bfe));
    }

    /** A level from 1 to max that stays the same for a home and a topic (risks: max 10, the app's 0-10 scale). */
    private static int level(Home h, String topic, int max) {
        return 1 + Math.floorMod((h.dawaId + topic).hashCode(), max);
    }

    private static String url(Home h) {
        return "https://www.dingeo.dk/adresse/" + h.dawaId + "/";
    }

    /** getVurderingBFE: the valuations of seven sources around the asking price, and the public one. */
    Map<String, Object> valuation(Home h) {
        int p = h.price;
        return Json.obj("dingeoUrl", url(h), "adresseid", h.dawaId, "avmValue", round(p * 0.97),
                "velretorValue", round(p * 1.02), "nordeaValue", round(p * 0.99), "nordeaUpdateDate", "2024-01-01",
                "offvurderingValue", round(p * 0.82), "rkrFromPostnr", false, "rkrValue", round(p * 0.95),
                "justeretrkrValue", round(p * 0.98), "udbudsprisValue", p, "boligType", h.propertyType == 3 ? "Lejlighed" : "Hus",
                "valid", true, "vurderingsportal_ejdvaerdi", round(p * 0.8), "vurderingsportal_grundvaerdi", round(p * 0.25));
    }

    private static int round(double v) {
        return (int) Math.round(v / 5000) * 5000;
    }

    Map<String, Object> flooding(Home h) {
        return Json.obj("dingeoUrl", url(h) + "oversvoemmelse", "skybrud", level(h, "skybrud", 10),
                "stormflod", level(h, "stormflod", 10), "vandloeb", level(h, "vandloeb", 10), "grundvand", level(h, "grundvand", 10));
    }

    Map<String, Object> health(Home h) {
        return Json.obj("dingeoUrl", url(h) + "sundhed", "radon", level(h, "radon", 10),
                "jordforurening", level(h, "jord", 10), "luftforurening", level(h, "luft", 10));
    }

    Map<String, Object> burglary(Home h) {
        return Json.obj("dingeoUrl", url(h) + "indbrud", "risk", level(h, "indbrud", 9),
                "opklaringHtml", "<span>Opklaring</span><p>" + (5 + level(h, "opklaring", 10)) + " % af indbruddene i "
                + h.city + " bliver opklaret.</p>");
    }

    /** getSkole: the municipality's school, at a distance that stays the same for the home. */
    Map<String, Object> school(Home h) {
        Municipality m = store.municipalities.get(h.municipality);
        int meters = 200 + 100 * level(h, "skole", 15);
        return Json.obj("dingeoUrl", url(h) + "skole", "skoleantal", m == null ? 1 : m.schools,
                "skoleNavn", (m == null ? h.city : m.name) + " Skole", "afstandm", meters,
                "afstandStr", meters < 1000 ? meters + " m" : String.format("%.1f km", meters / 1000.0),
                "elevantal", 300 + 25 * level(h, "elever", 20), "oldestClass", "9. klasse",
                "danishOriginPct", 80.0 + level(h, "dansk", 15), "undervisningEffekt", level(h, "effekt", 5) - 3,
                "karaktergennemsnit", 6.0 + level(h, "karakter", 30) / 10.0, "fagligTrivsel", level(h, "faglig", 5),
                "socialTrivsel", level(h, "social", 5), "roOgOrden", level(h, "ro", 5), "inspiration", level(h, "insp", 5),
                "txt", "Nærmeste folkeskole", "dingeoSkoleUrl", "https://www.dingeo.dk/data/grundskoler/");
    }

    /** getFotoDAR: the oblique photo of the address (an image path of the stand-in). */
    Map<String, Object> photo(Home h) {
        return Json.obj("url", "https://img.homes.example/skraafoto/" + h.id + ".jpg");
    }

    /** Made-up places of one type around a point, named after the type: six within about a kilometre. */
    private static List<Map<String, Object>> places(String type, double lat, double lon) {
        int kind = Math.floorMod(type.hashCode(), 12);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            double angle = Math.toRadians(60 * i + 15 * kind);
            double meters = 250 + 150 * i;
            double pLat = lat + meters * Math.cos(angle) / 111_320;
            double pLon = lon + meters * Math.sin(angle) / (111_320 * Math.cos(Math.toRadians(lat)));
            out.add(Json.obj("type", type, "id", type + "-" + Math.round(lat * 1000) + "-" + Math.round(lon * 1000) + "-" + i,
                    "name", type + " " + (i + 1), "lat", pLat, "lon", pLon));
        }
        return out;
    }

    /** withinpolygonwithmax: the places of the type around the centre that lie in the box, at most maxCount. */
    List<Map<String, Object>> within(Params q) {
        double minLat = number(q, "minLat"), maxLat = number(q, "maxLat");
        double minLon = number(q, "minLon"), maxLon = number(q, "maxLon");
        Integer max = q.integer("maxCount");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : places(q.get("placeType"), number(q, "centerLat"), number(q, "centerLon"))) {
            double lat = (Double) p.get("lat"), lon = (Double) p.get("lon");
            if (lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon && (max == null || out.size() < max)) {
                out.add(p);
            }
        }
        return out;
    }

    /** nearest: the place of the type nearest the point. */
    Map<String, Object> nearest(Params q) {
        double lat = number(q, "lat"), lon = number(q, "lon");
        return places(q.get("placeType"), lat, lon).stream()
                .min(Comparator.comparingDouble(p -> meters(lat, lon, (Double) p.get("lat"), (Double) p.get("lon")))).get();
    }

    /** traveltime: the distance along a route with one bend, and the time at the speed of TransportType (0 walk, 1 bike, 2 car). */
    Map<String, Object> travelTime(Params q) {
        double fromLat = number(q, "EstateLat"), fromLon = number(q, "EstateLon");
        double toLat = number(q, "Lat"), toLon = number(q, "Lon");
        Integer type = q.integer("TransportType");
        double speed = type == null || type == 0 ? 1.4 : type == 1 ? 4.5 : 11.0;
        int meters = (int) Math.round(meters(fromLat, fromLon, fromLat, toLon) + meters(fromLat, toLon, toLat, toLon));
        List<Map<String, Object>> route = List.of(Json.obj("lat", fromLat, "lon", fromLon),
                Json.obj("lat", fromLat, "lon", toLon), Json.obj("lat", toLat, "lon", toLon));
        return Json.obj("distanceInMeters", meters, "travelTimeInSeconds", (int) Math.round(meters / speed), "route", route);
    }

    private static double number(Params q, String name) {
        String v = q.get(name);
        if (v == null) {
            throw ApiError.bad("Missing parameter: " + name);
        }
        return Double.parseDouble(v.replace(',', '.'));
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double s = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(s), Math.sqrt(1 - s));
    }
}
