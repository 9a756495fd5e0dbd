/*
 * Robolectric tests for the main screen's map: the filter-driven tile overlay, pins and their
 * grouping, taps on pins and on empty map, and the radius, area, distance and satellite tools.
 * Each test moves the camera, lets the app react through screen.settle, screen.await or
 * screen.touch, and compares what the map holds with homes read straight from the homes.json
 * resource, or with requests the backend received. pins, pinnedHomes and awaitTile read the
 * markers and tile overlays the map has recorded. awaitTile keeps the overlay it last used in
 * lastOverlay, so a later call accepts only a newer overlay.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.ListingItem;
import app.cards.MapItem;
import app.listing2.ListingAdapter;
import app.listing3.ListingHolder;
import app.map.MapRouteController;
import app.map2.MapController;
import clustering.ClusterAlgorithm;
import app.settings.SearchNavigator;
import com.google.maps.android.SphericalUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main screen's map jobs, run from SplashActivity on the stand-in backend's homes. */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {
    /** Havrevangen 15, 8000 Aarhus C (2,065,000 kr.), the only home in tile 13/4328/2544, at its pixel (79, 333). */
    private static final LatLng HAVREVANGEN = new LatLng(56.154076, 10.202133);

    /**
     * Started before every test and closed after it, so no test sees another's screen, camera or
     * filters.
     */
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        screen = MainScreen.start();
    }

    @After
    public void stop() {
        screen.close();
    }

    /**
     * At zoom 13 the home's pixel in that tile is painted. A minimum price of 3,000,000, above the
     * home's 2,065,000, must leave the next tile transparent there. The refresh builds a new
     * overlay, which awaitTile finds because it skips the overlay it read before.
     */
    @Test
    public void tilesMarkTheHomesThatTheFiltersLetThrough() throws Exception {
        MainActivity activity = screen.activity;
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 13f));
        assertTrue(homeMarked(awaitTile("13/4328/2544")));

        SearchNavigator.savePriceRange(activity, "3000000", "");
        activity.placeHelper.refresh(activity, true);
        assertTrue(!homeMarked(awaitTile("13/4328/2544")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTappedPinsCardShowsItsStreetSizeAndPriceOnADarkGroundAboveTheChipRowOfAPhone() throws Exception {
        MainActivity activity = screen.activity;
        // Kornblomstvej 16, 2. tv, 2000 Frederiksberg (82 m², 2.400.000 kr).
        LatLng home = new LatLng(55.686586, 12.519065);
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 16f));
        screen.await(() -> pins(activity.googleMap).contains(home));
        activity.googleMap.standInTap(home);
        ListingHolder[] card = new ListingHolder[1];
        screen.await(() -> {
            RecyclerView cards = activity.listView;
            // Until the list has an adapter there are no items; the search restarts on every poll.
            List<?> items = cards.getAdapter() == null ? Collections.emptyList() : ((ListingAdapter) cards.getAdapter()).items;
            for (int i = 0; i < items.size(); i++) {
                if (((ListingItem) items.get(i)).id == 3100297) {
                    // Scrolling lets the RecyclerView bind that position; the holder looked up
                    // right after stays null until a later poll, once layout has run.
                    cards.scrollToPosition(i);
                    card[0] = (ListingHolder) cards.findViewHolderForAdapterPosition(i);
                }
            }
            // A non-empty sizeText shows the card has been bound, not just created.
            return card[0] != null && card[0].sizeText.length() > 0;
        });
        // The home's photo (the stand-in's picture) takes the marker icon's place.
        screen.await(() -> card[0].photoView.getDrawable() instanceof BitmapDrawable && card[0].photoView.getDrawable() != activity.markerIcon);
        // titleText holds the street line, addressText begins with the floor area and sizeText
        // holds the price; the assertions follow the fields as the card fills them.
        assertEquals("Kornblomstvej 16, 2. tv", card[0].titleText.getText().toString());
        assertTrue(card[0].addressText.getText().toString().startsWith("82 m²"));
        assertEquals("2.400.000 kr", card[0].sizeText.getText().toString());
        View decor = activity.getWindow().getDecorView();
        int[] chips = new int[2];
        // Only the y of the filter panel, chips[1], is used: every text's bottom edge must be at
        // or above it.
        activity.findViewById(R.id.map_filter_panel).getLocationInWindow(chips);
        int[] photo = new int[2];
        int[] box = new int[2];
        card[0].photoView.getLocationInWindow(photo);
        card[0].photoLayout.getLocationInWindow(box);
        // The photo's rectangle must lie wholly inside photoLayout's rectangle, both in window
        // coordinates.
        assertTrue("the photo stands once, in its 2:1 box", card[0].photoView.isShown() && photo[0] >= box[0] && photo[1] >= box[1]
                && photo[0] + card[0].photoView.getWidth() <= box[0] + card[0].photoLayout.getWidth()
                && photo[1] + card[0].photoView.getHeight() <= box[1] + card[0].photoLayout.getHeight());
        for (TextView text : new TextView[] {card[0].titleText, card[0].addressText, card[0].sizeText}) {
            int[] at = new int[2];
            text.getLocationInWindow(at);
            assertTrue(text.getText() + " is shown", text.isShown() && text.getWidth() > 0 && text.getHeight() > 0);
            assertTrue(text.getText() + " lies within the screen, above the chip row", at[0] >= 0 && at[1] >= 0
                    && at[0] + text.getWidth() <= decor.getWidth() && at[1] + text.getHeight() <= chips[1]);
            // coverOf must return null for each of the three texts.
            assertEquals(null, MainScreen.coverOf(text));
            View ground = text;
            // Walks up from the text to the first view with a background, stopping at the card's
            // itemView; that background must be a ColorDrawable whose colour has luminance under
            // 0.2.
            while (ground.getBackground() == null && ground != card[0].itemView) {
                ground = (View) ground.getParent();
            }
            assertTrue(text.getText() + " has a dark ground", ground.getBackground() instanceof ColorDrawable
                    && Color.luminance(((ColorDrawable) ground.getBackground()).getColor()) < 0.2f);
        }
    }

    /**
     * From zoom 13, a tap away from any pin must zoom to 14.9, above 14.5, and centre the camera
     * on the tapped latitude.
     */
    @Test
    public void aTapBelowZoom14AndAHalfZoomsInJustPastIt() throws Exception {
        GoogleMap map = screen.activity.googleMap;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 13f));
        screen.settle(100);
        map.standInTap(new LatLng(56.16, 10.21));
        screen.settle(100);
        assertEquals(14.9f, map.getCameraPosition().zoom, 0.001f);
        assertEquals(56.16, map.getCameraPosition().target.latitude, 1e-4);
    }

    /**
     * At zoom 15 the pins must match exactly the homes.json positions inside the visible bounds,
     * at least two of them. Tapping the pin of the tile test's home must set locationData to id
     * 3100108.
     */
    @Test
    public void pastZoom14AndAHalfEachHomeInViewHasItsPinAndATapSelectsIt() throws Exception {
        GoogleMap map = screen.activity.googleMap;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(56.1575, 10.1985), 15f));
        Set<LatLng> homes = homesIn(map.getProjection().getVisibleRegion().latLngBounds);
        assertTrue(homes.size() >= 2);
        // pins and homesIn both return sets of positions, so homes that share a coordinate count
        // once on each side.
        screen.await(() -> pins(map).equals(homes));

        map.standInTap(HAVREVANGEN);
        screen.await(() -> screen.activity.locationData != null);
        assertEquals(3100108L, screen.activity.locationData.id);
    }

    /**
     * Three items: ids 1 and 3 share one coordinate and id 2 lies nearby. updateMarkers must fold
     * 1 and 3 into the first item's cluster (items [1, 3], count 2), and the map must hold exactly
     * one marker at that coordinate.
     */
    @Test
    public void homesAtTheSameCoordinateShareOnePinThatCarriesThemAll() throws Exception {
        MainActivity activity = screen.activity;
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 16f));
        // The map's own refresh at rest shows its pins first; the pins below are not replaced by it.
        screen.await(() -> pins(activity.googleMap).contains(HAVREVANGEN));
        ArrayList<MapItem> items = new ArrayList<>(Arrays.asList(
                new MapItem(56.1541, 10.2021, 1, 3), new MapItem(56.1545, 10.2025, 2, 3), new MapItem(56.1541, 10.2021, 3, 3)));
        MapController.updateMarkers(activity, items);
        assertEquals(Arrays.asList(1L, 3L), items.get(0).cluster.items);
        assertEquals(2, items.get(0).cluster.count);
        screen.await(() -> pins(activity.googleMap).containsAll(Arrays.asList(items.get(0).position, items.get(1).position)));
        assertEquals(1, activity.googleMap.standInObjects(Marker.class).stream()
                .filter(m -> m.getPosition().equals(items.get(0).position)).count());
    }

    /**
     * Three rests in turn. At each, the pinned ids must equal homeIdsIn for the visible bounds,
     * must still equal them 1.5 s later, and the latest search request must appear only once among
     * all received searches.
     */
    @Test
    public void atEachRestTheMapHoldsOnePinPerHomeInViewAndNoneFromTheAreaBefore() throws Exception {
        GoogleMap map = screen.activity.googleMap;
        // Odense C at zoom 16, Aalborg at zoom 15.2, where near homes share a group pin, then
        // closer in at 17, whose homes the answer before held too.
        CameraPosition[] rests = {CameraPosition.fromLatLngZoom(new LatLng(55.4009, 10.3872), 16f),
                CameraPosition.fromLatLngZoom(new LatLng(57.046, 9.919), 15.2f), CameraPosition.fromLatLngZoom(new LatLng(57.046, 9.919), 17f)};
        for (CameraPosition rest : rests) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(rest));
            // homeIdsIn leaves out item type 1; both it and pinnedHomes return sorted id lists, so
            // they compare directly.
            List<Long> homes = homeIdsIn(map.getProjection().getVisibleRegion().latLngBounds);
            assertTrue(homes.size() >= 2);
            screen.await(() -> pinnedHomes().equals(homes));
            // Both refreshes of a rest (the idle listener's and the touch handler's idle timer)
            // have run by now: the pins stay, and the rest's search went out once.
            screen.settle(1500);
            assertEquals(homes, pinnedHomes());
            List<String> searches = screen.backend.received().stream()
                    .filter(r -> r.startsWith("GET /api/v2/search/results?")).collect(java.util.stream.Collectors.toList());
            // Counts the last search URL across every received search; a second identical request
            // for the same rest would make the count 2.
            assertEquals(1, Collections.frequency(searches, searches.get(searches.size() - 1)));
        }
    }

    /**
     * With the radius tool, a drag from the home's screen point 50 px to the right must save a
     * polygon of 61 points whose first and last points coincide. Every point must lie within 12 m
     * of the ground distance to the dragged edge.
     */
    @Test
    public void aDraggedRadiusBecomesAClosed61PointArea() throws Exception {
        MainActivity activity = screen.activity;
        GoogleMap map = activity.googleMap;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 15f));
        screen.settle(100);
        activity.findViewById(R.id.map_tool_radius).performClick();
        Point c = map.getProjection().toScreenLocation(HAVREVANGEN);
        // The expected radius is the ground length of those 50 px at this camera, taken before the
        // drag changes anything.
        LatLng edge = map.getProjection().fromScreenLocation(new Point(c.x + 50, c.y));
        // The drag passes three points: the centre, 25 px right and 50 px right.
        screen.touch(c.x, c.y, c.x + 25, c.y, c.x + 50, c.y);
        screen.await(() -> !SearchNavigator.getPolygon(activity).isEmpty());
        List<?> area = MapRouteController.decodeRoute(SearchNavigator.getPolygon(activity));
        assertEquals(61, area.size());
        assertEquals(area.get(0), area.get(60));
        double radius = SphericalUtil.computeDistanceBetween(HAVREVANGEN, edge);
        for (Object point : area) {
            assertEquals(radius, SphericalUtil.computeDistanceBetween(HAVREVANGEN, (LatLng) point), 12);
        }
    }

    /**
     * The first press must set map type 4 and store it under MapType, whose read falls back to 1
     * when nothing is stored; the second press must bring back the normal type.
     */
    @Test
    public void theSatelliteToolSwitchesTheMapTypeAndKeepsIt() throws Exception {
        screen.activity.findViewById(R.id.map_tool_satellite).performClick();
        assertEquals(4, screen.activity.googleMap.getMapType());
        assertEquals(4, screen.activity.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).getInt("MapType", 1));
        screen.activity.findViewById(R.id.map_tool_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, screen.activity.googleMap.getMapType());
    }

    /**
     * With the distance tool, taps at (60, 200) and (150, 320) must give a two-point polyline
     * ending at the second tap's map position. The selected marker must sit 0.0001° of latitude
     * north of that point, with the text_0237 hint shown.
     */
    @Test
    public void distanceTapsDrawTheMeasuredLineWithItsDistanceBubble() throws Exception {
        MainActivity activity = screen.activity;
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 15f));
        screen.settle(100);
        activity.findViewById(R.id.map_tool_distance).performClick();
        screen.touch(60, 200);
        screen.touch(150, 320);
        List<LatLng> line = activity.pathPolyline.getPoints();
        assertEquals(2, line.size());
        Projection projection = activity.googleMap.getProjection();
        // Both sides come from the same projection, so exact equality holds as long as the camera
        // has not moved.
        assertEquals(projection.fromScreenLocation(new Point(150, 320)), line.get(1));
        // The bubble with the distance stands at the last point, over the map.
        assertTrue(activity.googleMap.standInObjects(Marker.class).contains(activity.selectedMarker));
        assertEquals(line.get(1).latitude + 0.0001, activity.selectedMarker.getPosition().latitude, 1e-9);
        assertEquals(activity.getString(R.string.text_0237), ((TextView) activity.findViewById(R.id.map_tool_hint_text)).getText().toString());
    }

    @Test
    public void aTracedAreaIsSearchedAsAPolygonAndASecondPressClearsIt() throws Exception {
        MainActivity activity = screen.activity;
        GoogleMap map = activity.googleMap;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 16f));
        screen.settle(100);
        activity.findViewById(R.id.map_tool_area).performClick();
        Point c = map.getProjection().toScreenLocation(HAVREVANGEN);
        // Traces a 60 px square around the home, clockwise, ending 2 px short of its start at (c.x
        // - 30, c.y - 30).
        screen.touch(c.x - 30, c.y - 30, c.x + 30, c.y - 30, c.x + 30, c.y + 30, c.x - 30, c.y + 30, c.x - 30, c.y - 28);
        // Waits for a request whose polygon parameter starts with 56.15, the leading digits of the
        // home's latitude, which the traced points share.
        screen.await(() -> screen.backend.received().stream().anyMatch(r -> r.contains("polygon=56.15")));
        screen.await(() -> activity.areaPolygon != null);
        assertEquals(activity.getString(R.string.title_choose_area), activity.toolbarTitle.getText().toString());
        // The camera frames the area, and only the home inside it has a pin.
        screen.await(() -> pins(map).equals(Collections.singleton(HAVREVANGEN)));
        // A drawn area is no radius circle: the second press clears it, the area tool goes out.
        activity.findViewById(R.id.map_tool_area).performClick();
        assertEquals("", SearchNavigator.getPolygon(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.map_tool_area_label).getVisibility());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 16f));
        screen.settle(100);
        // Later lookups skip the requests received so far, so the first area's search is never
        // picked up.
        int before = screen.backend.received().size();
        activity.findViewById(R.id.map_tool_area).performClick();
        Projection projection = map.getProjection();
        // These bounds run from 50 to 130 px right of the home and 40 px above and below it, 10 px
        // beyond the square traced next on every side, so points on the traced edges still fall
        // inside.
        LatLngBounds second = new LatLngBounds(projection.fromScreenLocation(new Point(c.x + 50, c.y + 40)),
                projection.fromScreenLocation(new Point(c.x + 130, c.y - 40)));
        screen.touch(c.x + 60, c.y - 30, c.x + 120, c.y - 30, c.x + 120, c.y + 30, c.x + 60, c.y + 30, c.x + 60, c.y - 28);
        screen.await(() -> screen.backend.received().stream().skip(before).anyMatch(r -> r.contains("&polygon=")));
        String search = screen.backend.received().stream().skip(before).filter(r -> r.contains("&polygon=")).findFirst().get();
        // The regex keeps only the polygon parameter's value, up to the next &, for decodeRoute.
        List<?> area = MapRouteController.decodeRoute(search.replaceAll(".*&polygon=([^&]*).*", "$1"));
        assertTrue(area.size() >= 3);
        for (Object point : area) {
            assertTrue(point + " lies outside the second area", second.contains((LatLng) point));
        }
        // The area tool is on again and the radius tool's label stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_tool_area_label).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.map_tool_radius_label).getVisibility());
    }

    /** Where the pins of homes stand on the map. */
    private static Set<LatLng> pins(GoogleMap map) {
        // Collects positions in a set, so several markers at one position count once.
        Set<LatLng> at = new HashSet<>();
        for (Marker marker : map.standInObjects(Marker.class)) {
            at.add(marker.getPosition());
        }
        return at;
    }

    /** Where the homes of the stand-in's data file that lie within bounds stand. */
    private static Set<LatLng> homesIn(LatLngBounds bounds) throws Exception {
        // Reads the whole data file again on every call.
        JSONArray homes = homes();
        Set<LatLng> at = new HashSet<>();
        for (int i = 0; i < homes.length(); i++) {
            LatLng home = new LatLng(homes.getJSONObject(i).getDouble("latitude"), homes.getJSONObject(i).getDouble("longitude"));
            if (bounds.contains(home)) {
                at.add(home);
            }
        }
        return at;
    }

    /** The ids of the stand-in's homes that lie within bounds, sorted; a discreet sale (item type 1) has no pin. */
    private static List<Long> homeIdsIn(LatLngBounds bounds) throws Exception {
        // optInt gives 0 when itemType is missing, so such homes are kept.
        JSONArray homes = homes();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < homes.length(); i++) {
            if (bounds.contains(new LatLng(homes.getJSONObject(i).getDouble("latitude"), homes.getJSONObject(i).getDouble("longitude")))
                    && homes.getJSONObject(i).optInt("itemType") != 1) {
                ids.add(homes.getJSONObject(i).getLong("id"));
            }
        }
        // Sorted so the list equals pinnedHomes' sorted list whatever order the file has.
        Collections.sort(ids);
        return ids;
    }

    private static JSONArray homes() throws Exception {
        // The stream is closed by try-with-resources; the file must be on the test classpath, or
        // in is null.
        try (InputStream in = MainMapTest.class.getResourceAsStream("/homes.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("homes");
        }
    }

    /**
     * The ids of the homes that the map's pins stand for, sorted: a group pin's homes (near homes
     * clustered, or homes at one address) once each.
     */
    private List<Long> pinnedHomes() {
        MainActivity activity = screen.activity;
        List<Long> ids = new ArrayList<>();
        for (Marker marker : activity.googleMap.standInObjects(Marker.class)) {
            // clusterRenderer.markerToItem maps a group marker to its group; any other marker is
            // looked up in markerCache as a single item.
            Object group = activity.clusterRenderer.markerToItem.get(marker);
            Collection<?> items = group != null ? ((ClusterAlgorithm) group).getItems()
                    : Collections.singleton(activity.clusterRenderer.markerCache.markerToItem.get(marker));
            for (Object item : items) {
                MapItem home = (MapItem) item;
                // An item with a cluster adds all of that cluster's ids, so a pin for homes at one
                // address lists each of them; others add their own id. Duplicates are kept, so a
                // home pinned twice makes this list longer than homeIdsIn's.
                ids.addAll(home.cluster != null ? home.cluster.items : Collections.singletonList(home.id));
            }
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * The overlay whose tile awaitTile returned last; null before the first call.
     */
    private TileOverlay lastOverlay;

    /** The tile at key of a tile overlay that the map shows (a newer one than the last found). */
    private Tile awaitTile(String key) throws InterruptedException {
        Tile[] found = new Tile[1];
        screen.await(() -> {
            for (TileOverlay overlay : screen.activity.googleMap.standInObjects(TileOverlay.class)) {
                // Skips hidden overlays and the one returned last; when several overlays match,
                // the last one in the scan wins.
                Tile tile = overlay != lastOverlay && overlay.isVisible() ? overlay.standInTiles().get(key) : null;
                // A tile with no data yet is not counted, so the wait goes on.
                if (tile != null && tile.data != null) {
                    lastOverlay = overlay;
                    found[0] = tile;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean homeMarked(Tile tile) throws Exception {
        // ImageIO decodes the tile's bytes. The top byte of getRGB is the alpha, so any non-zero
        // alpha at the home's pixel means something was drawn there.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(tile.data));
        return (image.getRGB(79, 333) >>> 24) != 0;
    }
}
