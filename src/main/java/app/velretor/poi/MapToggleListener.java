/*
 * Handles the map buttons of a MapTogglePanel. Mode 0 returns the panel to its default state
 * through restoreDefaultView. Any other mode logs an analytics event and, when a map object
 * exists, shows the map view and flips its type. The panel's mapToggled and mapTypeSatellite flags
 * are the state shared with restoreDefaultView, which clears mapToggled.
 */
package app.velretor.poi;

import android.view.View;
import android.widget.ImageView;

import analytics.AnalyticsHolder;
import app.images.ImageLoader;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

public final class MapToggleListener implements View.OnClickListener {
    public final int mode;
    public final MapTogglePanel panel;

    public MapToggleListener(MapTogglePanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        MapTogglePanel panel = this.panel;
        switch (mode) {
            case 0:
                panel.restoreDefaultView();
                return;
            default:
                MainActivity activity = panel.activity;
                AnalyticsHolder analytics = activity.analyticsTracker;
                if (analytics != null && activity.firebaseAnalytics != null) {
                    FirebaseAnalytics firebase = (FirebaseAnalytics) analytics.analytics;
                    firebase.logEvent("BVS_Satellit", null);
                }

                PropertyView estate = panel.estateState;
                // Without a map object only the event is logged, and the icons, visibility and map
                // type stay as they were.
                if (estate.map != null) {
                    // The first press after a reset sets mapTypeSatellite to true, and later
                    // presses flip it. Trace: press 1 gives true and map type 1, press 2 gives
                    // false and type 4, and press 3 gives true and type 1 again.
                    if (panel.mapToggled) {
                        panel.mapTypeSatellite = !panel.mapTypeSatellite;
                    } else {
                        panel.mapTypeSatellite = true;
                        ImageView icon = panel.mapIconLeft;
                        ImageLoader.load(activity, 2131231327, icon);
                    }

                    panel.mapToggled = true;
                    panel.styleMainIcon(panel.mapIconLeft);

                    ImageView rightIcon = panel.mapIconRight;
                    List<ImageView> smallIcons = Arrays.asList(rightIcon);
                    panel.styleSmallIcons(smallIcons);

                    ImageLoader.load(activity, 2131231318, panel.mapIconRight);
                    // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the toggle image hides but
                    // keeps its space while the map view appears.
                    panel.mapIconToggle.setVisibility(4);
                    panel.mapView.setVisibility(0);

                    // Switch between the hybrid (4) and the normal (1) map type
                    if (!panel.mapTypeSatellite) {
                        ImageLoader.load(activity, 2131231319, panel.mapIconLeft);
                        estate.map.setMapType(4);
                    } else {
                        ImageLoader.load(activity, 2131231327, panel.mapIconLeft);
                        estate.map.setMapType(1);
                    }
                }
                return;
        }
    }
}
