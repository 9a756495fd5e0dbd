package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.imageio.ImageIO;

import app.settings.SearchNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's map jobs, run from SplashActivity on the stand-in backend's homes. */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {
    /** Havrevangen 15, 8000 Aarhus C (2,065,000 kr.), the only home in tile 13/4328/2544, at its pixel (79, 333). */
    private static final LatLng HAVREVANGEN = new LatLng(56.154076, 10.202133);

    private MainScreen screen;

    @Before
    public void start() throws Exception {
        screen = MainScreen.start();
    }

    @After
    public void stop() {
        screen.close();
    }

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
    public void aTapBelowZoom14AndAHalfZoomsInJustPastIt() throws Exception {
        GoogleMap map = screen.activity.googleMap;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 13f));
        screen.settle(100);
        map.standInTap(new LatLng(56.16, 10.21));
        screen.settle(100);
        assertEquals(14.9f, map.getCameraPosition().zoom, 0.001f);
        assertEquals(56.16, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void theSatelliteToolSwitchesTheMapTypeAndKeepsIt() throws Exception {
        screen.activity.findViewById(R.id.map_tool_satellite).performClick();
        assertEquals(4, screen.activity.googleMap.getMapType());
        assertEquals(4, screen.activity.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).getInt("MapType", 1));
        screen.activity.findViewById(R.id.map_tool_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, screen.activity.googleMap.getMapType());
    }

    @Test
    public void distanceTapsDrawTheMeasuredLineWithItsDistanceBubble() throws Exception {
        MainActivity activity = screen.activity;
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 15f));
        screen.settle(100);
        activity.findViewById(R.id.map_tool_distance).performClick();
        screen.touch(100, 300);
        screen.touch(300, 600);
        List<LatLng> line = activity.pathPolyline.getPoints();
        assertEquals(2, line.size());
        Projection projection = activity.googleMap.getProjection();
        assertEquals(projection.fromScreenLocation(new Point(300, 600)), line.get(1));
        // The bubble with the distance stands at the last point, over the map.
        assertTrue(activity.googleMap.standInObjects(Marker.class).contains(activity.selectedMarker));
        assertEquals(line.get(1).latitude + 0.0001, activity.selectedMarker.getPosition().latitude, 1e-9);
        assertEquals(activity.getString(R.string.text_0237), ((TextView) activity.findViewById(R.id.map_tool_hint_text)).getText().toString());
    }

    @Test
    public void aTracedAreaIsSearchedAsAPolygon() throws Exception {
        MainActivity activity = screen.activity;
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(HAVREVANGEN, 15f));
        screen.settle(100);
        activity.findViewById(R.id.map_tool_area).performClick();
        Point c = activity.googleMap.getProjection().toScreenLocation(HAVREVANGEN);
        screen.touch(c.x - 60, c.y - 60, c.x + 60, c.y - 60, c.x + 60, c.y + 60, c.x - 60, c.y + 60, c.x - 60, c.y - 55);
        screen.await(() -> screen.backend.received().stream().anyMatch(r -> r.contains("polygon=")));
        assertTrue(SearchNavigator.getPolygon(activity).startsWith("56.15"));
        screen.await(() -> activity.areaPolygon != null);
        assertEquals(activity.getString(R.string.title_choose_area), activity.toolbarTitle.getText().toString());
    }

    private TileOverlay lastOverlay;

    /** The tile at key of a tile overlay that the map shows (a newer one than the last found). */
    private Tile awaitTile(String key) throws InterruptedException {
        Tile[] found = new Tile[1];
        screen.await(() -> {
            for (TileOverlay overlay : screen.activity.googleMap.standInObjects(TileOverlay.class)) {
                Tile tile = overlay != lastOverlay && overlay.isVisible() ? overlay.standInTiles().get(key) : null;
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
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(tile.data));
        return (image.getRGB(79, 333) >>> 24) != 0;
    }
}
