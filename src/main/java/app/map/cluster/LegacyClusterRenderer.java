/*
 * Renderer that sets each single item's marker icon before the marker is added, and forwards item
 * taps to listener. Icons come from the static MainActivityOld.bitmapCache; when the cache or the
 * group bitmap is missing, iconFor returns null and the marker keeps the library's default icon.
 * markerFactory and iconFactory are one MarkerLookup that reads the renderer's current
 * item-to-marker mapping.
 */
package app.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.cards.CardBitmaps;
import app.cards.MapItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.velretor.velretor.MainActivityOld;

/**
 * Draws the legacy map screen's pins with android-maps-utils' DefaultClusterRenderer: a single
 * building gets its type icon (the unselected set of MainActivityOld.bitmapCache), a server-side
 * group its count drawn on the group bitmap. {@link #listener} hears a picked pin.
 */
public class LegacyClusterRenderer extends DefaultClusterRenderer<MapItem> {
    /** Hears the picked pin (the legacy activity). */
    public OverlayListener listener;
    /** Finds the marker drawn for an item (the name the map click handlers use). */
    public final MarkerLookup markerFactory = new MarkerLookup();
    /** The same lookup under the name the drawer handler uses. */
    public final MarkerLookup iconFactory = markerFactory;

    public LegacyClusterRenderer(Context context, GoogleMap map, ClusterManager<MapItem> manager) {
        super(context, map, manager);
        // Registered in the constructor, so taps are forwarded from the first render; with no
        // listener the lambda returns false and the library's default handling runs.
        setOnClusterItemClickListener(item -> {
            if (listener == null) {
                return false;
            }
            listener.onBuildingSelected(item);
            return true;
        });
    }

    @Override
    protected void onBeforeClusterItemRendered(MapItem item, MarkerOptions markerOptions) {
        Bitmap bitmap = iconFor(item);
        if (bitmap != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }

    /** The unselected pin of an item, or null while the icons are not loaded. */
    public static Bitmap iconFor(MapItem item) {
        CardBitmaps icons = MainActivityOld.bitmapCache;
        if (icons == null) {
            return null;
        }
        // An item without cluster is one building; with cluster it is a server-side group whose
        // count is drawn.
        if (item.cluster == null) {
            return icons.getFrameSetA(item.type);
        }
        if (icons.imageP0 == null) {
            return null;
        }
        // The count is drawn on a mutable copy so the shared bitmap stays clean.
        Bitmap bitmap = icons.imageP0.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(MainActivityOld.labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // x is width/2 as a float and the baseline is 60% of the height, cut to an int; for
        // example, a 90-pixel-high bitmap gives baseline 54.
        new Canvas(bitmap).drawText(item.cluster.count + "", bitmap.getWidth() / 2f, (int) (bitmap.getHeight() * 0.60), paint);
        return bitmap;
    }

    /** Looks up the marker currently drawn for an item. */
    public final class MarkerLookup {
        public Marker getMarker(MapItem item) {
            // Null when no marker is currently drawn for item, for example while it sits inside a
            // cluster.
            return LegacyClusterRenderer.this.getMarker(item);
        }

        public Marker createMarker(MapItem item) {
            // Looks up only, the same as getMarker: no marker is added, so the result can be null.
            return LegacyClusterRenderer.this.getMarker(item);
        }
    }
}
