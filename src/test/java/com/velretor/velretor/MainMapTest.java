package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.CameraUpdateFactory;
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
