/*
 * Static helpers that keep the old map screen's camera on MainActivityOld and trigger its marker
 * refresh, plus a bounds builder that fits the camera to listing pins. The camera methods write
 * the position into activity.cameraPosition before calling searchState.refreshMarkers, so that
 * refresh already has the new camera. storeCameraPosition and restoreCameraState also write the
 * static lastCameraPosition shared across activity instances. The remaining names are aliases that
 * delegate to buildCameraUpdate, storeCameraPosition and addTileOverlay.
 */
package app.map.cluster;

import android.content.Context;

import app.cards.MapItem;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.velretor.velretor.MainActivityOld;

import app.map2.ActivityTileProvider;

import java.util.ArrayList;

/**
 * Camera and tile-overlay state of the legacy map screen (MainActivityOld.trackingHelper). The two
 * static flags hand the switch between the server-rendered tile overlay (low zoom) and the direct
 * query of the visible region (high zoom) from one refresh to the next; buildCameraUpdate fits the
 * camera to a set of listing pins.
 */
public final class CameraStateHelper {
    /**
     * Set when a low-zoom refresh has put up the tile overlay; the first direct query after that
     * clears it and removes the overlay, once.
     */
    public static boolean overlayDirty;

    /**
     * Set by every direct query of the visible region; the next low-zoom refresh clears it and
     * empties the marker and cluster data, once.
     */
    public static boolean tileRefreshPending;

    /**
     * The instance exists only for createMarkers, the one non-static method.
     */
    public CameraStateHelper() {
    }

    /**
     * A camera update that shows every pin of items with padding pixels around them. Pins at
     * latitude 0 are unset positions and are skipped; when no pin is left, LatLngBounds.Builder
     * throws IllegalStateException, which the callers catch. The context is the screen the update
     * is built for; the bounds do not depend on it.
     */
    public static CameraUpdate buildCameraUpdate(int padding, Context context, ArrayList<?> items) {
        // Example: pins at (55.6, 12.5), (0.0, 10.0) and (56.1, 10.2) give bounds from latitude
        // 55.6 to 56.1 and longitude 10.2 to 12.5, with the second pin skipped.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < items.size(); i++) {
            MapItem item = (MapItem) items.get(i);
            // Only latitude is tested, so a pin with latitude 0 is dropped even when its longitude
            // is set; a null position is skipped too.
            if (item.position != null && item.position.latitude != 0.0d) {
                builder.include(item.position);
            }
        }
        return CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
    }

    /** Remembers the camera of the old screen, e.g. before a selection moves it. */
    public static void storeCameraPosition(CameraPosition cameraPosition, MainActivityOld activity) {
        // The position goes both to the static field shared by every MainActivityOld and to this
        // activity's own field.
        MainActivityOld.lastCameraPosition = cameraPosition;
        activity.cameraPosition = cameraPosition;
    }

    /** The camera settled while the overlay is up: remember it and refresh pins or tiles for it. */
    public static void handleCameraMove(CameraPosition cameraPosition, MainActivityOld activity) {
        activity.cameraPosition = cameraPosition;
        // The position is stored before refreshMarkers, so the refresh runs for the camera just
        // reported.
        activity.searchState.refreshMarkers();
    }

    /** Rebuilds the pins or the tile overlay of the old screen for the current camera. */
    public static void updateOverlays(CameraPosition cameraPosition, MainActivityOld activity) {
        activity.cameraPosition = cameraPosition;
        activity.searchState.refreshMarkers();
    }

    /** A forced reload of the old screen (SearchMapController.reloadMap): same as updateOverlays. */
    public static void updateCamera(CameraPosition cameraPosition, MainActivityOld activity) {
        updateOverlays(cameraPosition, activity);
    }

    /** After the map became ready again: take over its camera and reload what it shows. */
    public static void restoreCameraState(CameraPosition cameraPosition, MainActivityOld activity) {
        // Stores the position like storeCameraPosition, then reloads the pins for it.
        MainActivityOld.lastCameraPosition = cameraPosition;
        activity.cameraPosition = cameraPosition;
        activity.searchState.refreshMarkers();
    }

    /** Puts up the server-rendered listing tiles of the old screen (low zoom) as activity.overlay. */
    public static void addTileOverlay(MainActivityOld activity) {
        // The returned TileOverlay is kept in activity.overlay, the handle needed later to remove
        // or clear it.
        activity.overlay = activity.map.addTileOverlay(new TileOverlayOptions().tileProvider(new ActivityTileProvider(activity, 2)));
    }

    /**
     * The camera update that shows the pins of the old screen's saved homes (items) with padding
     * pixels around them, kept for the "show all" button; same rules as buildCameraUpdate.
     */
    public CameraUpdate createMarkers(int padding, Context context, ArrayList<?> items) {
        // Instance alias of buildCameraUpdate, with the same skipped pins and the same exception
        // when none are left.
        return buildCameraUpdate(padding, context, items);
    }
    /** buildCameraUpdate under the name the old screen's pin loader calls. */
    public static CameraUpdate boundsUpdate(int padding, Context context, ArrayList<?> items) {
        return buildCameraUpdate(padding, context, items);
    }

    /** storeCameraPosition under the name the old screen's toggle task calls. */
    public static void saveCameraPosition(CameraPosition cameraPosition, MainActivityOld activity) {
        storeCameraPosition(cameraPosition, activity);
    }

    /** addTileOverlay under the name the old screen's map-click task calls (tiles put up again). */
    public static void refreshTiles(MainActivityOld activity) {
        addTileOverlay(activity);
    }
}
