/*
 * Static helpers for the map camera and overlay. addTileOverlay attaches a type-0
 * ActivityTileProvider and stores the overlay on the activity. The two bounds builders fit a
 * camera update around the saved areas or around a list of items, skipping points whose latitude
 * is exactly 0. cameraPositionAt centres a fixed zoom on one point. The autoZoom and autoFit flags
 * start true.
 */
package app.map2;

import android.view.View;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlayOptions;

import app.cards.MapItem;
import app.settings.SearchNavigator;

import java.util.ArrayList;
import java.util.Objects;

public final class MapHelper {
   public static boolean autoZoom;
   public static boolean autoFit;

   static {
      autoZoom = true;
      autoFit = true;
   }

   public static void addTileOverlay(MainActivity activity) {
      // Type 0 routes tile requests through the plain request builder, or the editing-tab request
      // while editing.
      ActivityTileProvider provider = new ActivityTileProvider(activity, 0);
      GoogleMap map = activity.googleMap;
      activity.heatmapOverlay = map.addTileOverlay((new TileOverlayOptions()).tileProvider(provider));
      // The loading bar is hidden only when ads are shown and the keyboard is not visible.
      if (activity.showAds && !activity.keyboardVisible) {
         activity.loadingBar.setVisibility(View.GONE);
      }

   }

   public static CameraUpdate buildBoundsForActivity(MainActivity activity, int padding) {
      LatLngBounds.Builder builder = new LatLngBounds.Builder();

      for(int index = 0; index < activity.savedAreas.size(); ++index) {
         // Only latitude is tested, so a point exactly on the equator is left out even with a
         // non-zero longitude.
         if (((LatLng)activity.savedAreas.get(index)).latitude != 0.0D) {
            LatLng area = (LatLng)activity.savedAreas.get(index);
            builder.include(area);
         }
      }

      // LatLngBounds.Builder.build() throws IllegalStateException when nothing was included, which
      // happens for an empty list or all-zero latitudes.
      LatLngBounds bounds = builder.build();
      activity.settingsHelper.getClass();
      // The query is read, but both branches return the same bounds update with the given padding.
      if (SearchNavigator.getQuery(activity).equals("")) {
         return CameraUpdateFactory.newLatLngBounds(bounds, padding);
      } else {
         return CameraUpdateFactory.newLatLngBounds(bounds, padding);
      }
   }

   public static CameraUpdate buildBoundsForList(int padding, MainActivity activity, ArrayList items) {
      LatLngBounds.Builder builder = new LatLngBounds.Builder();

      for(int index = 0; index < items.size(); ++index) {
         if (((MapItem)items.get(index)).position.latitude != 0.0D) {
            MapItem item = (MapItem)items.get(index);
            Objects.toString(item.position);
            MapItem included = (MapItem)items.get(index);
            builder.include(included.position);
         }
      }

      // This build throws IllegalStateException the same way when no item passed the latitude
      // test.
      LatLngBounds bounds = builder.build();
      activity.settingsHelper.getClass();
      if (SearchNavigator.getQuery(activity).equals("")) {
         return CameraUpdateFactory.newLatLngBounds(bounds, padding);
      } else {
         return CameraUpdateFactory.newLatLngBounds(bounds, padding);
      }
   }

   public static CameraPosition cameraPositionAt(double latitude, double longitude) {
      LatLng target = new LatLng(latitude, longitude);
      // The zoom is fixed at 15.5 whatever the point, so the camera always lands at the same
      // scale.
      CameraPosition position = (new CameraPosition.Builder()).target(target).zoom(15.5F).build();
      return position;
   }
}
