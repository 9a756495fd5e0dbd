/*
 * One test encodes three points into the route string, decodes that string back, and checks two
 * decoding edge cases.
 */
package app.map;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The drawn area travels as "lat,%20lng%20lat,%20lng…" with four decimals, and comes back from it. */
public class MapRouteControllerTest {
    @Test
    public void anAreaIsEncodedWithFourDecimalsAndDecodedBack() {
        ArrayList<LatLng> area = new ArrayList<>(Arrays.asList(
                new LatLng(56.15404, 10.20213), new LatLng(56.16, 10.21), new LatLng(55.9, 10.19)));
        String route = MapRouteController.encodeRoute(area);
        // Each value is rounded to four decimals, so 56.15404 becomes 56.1540 and 10.20213 becomes
        // 10.2021; each pair is written "lat," then "%20" then lng, and pairs are joined by "%20".
        assertEquals("56.1540,%2010.2021%2056.1600,%2010.2100%2055.9000,%2010.1900", route);

        ArrayList<?> back = MapRouteController.decodeRoute(route);
        // The decoded points carry the rounding: the first comes back as (56.154, 10.2021), not as
        // the input (56.15404, 10.20213).
        assertEquals(Arrays.asList(new LatLng(56.154, 10.2021), new LatLng(56.16, 10.21), new LatLng(55.9, 10.19)), back);
        // The plain-space form decodes the same way; a broken pair ends the list quietly.
        assertEquals(back, MapRouteController.decodeRoute(route.replace("%20", " ")));
        // The second pair's "5x.1" is not a number, so only the first pair, before it, is
        // returned.
        assertEquals(1, MapRouteController.decodeRoute("56.1540,%2010.2021%205x.1,%2010.0").size());
    }
}
