package app.map.cluster;

import android.content.Context;

import app.cards.MapItem;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;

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

    public CameraStateHelper() {
    }

    /**
     * A camera update that shows every pin of items with padding pixels around them. Pins at
     * latitude 0 are unset positions and are skipped; when no pin is left, LatLngBounds.Builder
     * throws IllegalStateException, which the callers catch. The context is the screen the update
     * is built for; the bounds do not depend on it.
     */
    public static CameraUpdate buildCameraUpdate(int padding, Context context, ArrayList<?> items) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < items.size(); i++) {
            MapItem item = (MapItem) items.get(i);
            if (item.position != null && item.position.latitude != 0.0d) {
                builder.include(item.position);
            }
        }
        return CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
    }
}
