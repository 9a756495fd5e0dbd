/*
 * Handles clicks on the map tool buttons, with action choosing the tool: 0 toggles satellite, 1
 * the area tool, 2 the distance tool, 3 the radius tool, and any other value ends an active
 * distance measurement. The area, distance and radius branches read and write flags on
 * MainActivity and call MapToolsPanel to switch modes and remove shapes. A non-empty search query
 * from SearchNavigator decides whether existing shapes are cleared first.
 */
package app.map;

import android.view.View;

import app.settings.SearchNavigator;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import utils.NumberUtils;
import analytics.AnalyticsHolder;

import java.util.ArrayList;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final MapToolsPanel controls;

    public ControlClickListener(MapToolsPanel mapToolsPanel, int action) {
        this.action = action;
        this.controls = mapToolsPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MapToolsPanel panel = this.controls;
                panel.setSatelliteMode(!panel.satelliteEnabled);
                break;
            }
            case 1: {
                MapToolsPanel panel = this.controls;
                boolean wasEnabled = panel.areaEnabled;
                MainActivity activity = panel.activity;
                // Map_draw is logged only when the tool is being turned on, and only when both the
                // tracker and the FirebaseAnalytics instance exist.
                if (!wasEnabled && !activity.locationRequested) {
                    AnalyticsHolder analyticsHolder = activity.analyticsTracker;
                    if (analyticsHolder != null && activity.firebaseAnalytics != null) {
                        ((FirebaseAnalytics) analyticsHolder.firebase).logEvent("Map_draw", null);
                    }
                }
                activity.settingsHelper.getClass();
                // Order matters: clearAllShapes empties the search query, so the next check sees
                // an empty query, and hasSavedSearches stays false as clearAllShapes left it.
                if (!SearchNavigator.getSearchQuery(activity).equals("") && activity.hasSavedSearches) {
                    panel.clearAllShapes();
                }
                activity.settingsHelper.getClass();
                if (!SearchNavigator.getSearchQuery(activity).equals("")) {
                    // NumberUtils.isValidArea on savedAreas decides hasSavedSearches, which
                    // selects the branch below.
                    activity.hasSavedSearches = NumberUtils.isValidArea(activity.savedAreas);
                }
                // There are three outcomes. If drawing was already requested, the polygon is
                // cleared and the tool turned off. If a query exists without a valid saved area,
                // the area is reset and the tool turned off. Otherwise the bottom panel is hidden
                // and drawing starts.
                if (activity.locationRequested) {
                    panel.clearPolygon();
                    panel.setAreaMode(false);
                } else {
                    activity.settingsHelper.getClass();
                    if (!SearchNavigator.getSearchQuery(activity).equals("") && !activity.hasSavedSearches) {
                        activity.savedAreas = new ArrayList<>();
                        panel.hintView.setVisibility(8);
                        panel.controller.resetRoute();
                        panel.setAreaMode(false);
                    } else {
                        activity.bottomPanels.getClass();
                        activity.bottomPanels.panelHost.hide();
                        // locationRequested is set before setAreaMode(true) because that method
                        // shows the polygon hint only when the flag is already true.
                        activity.locationRequested = true;
                        panel.setAreaMode(true);
                    }
                }
                // Runs in every outcome, so the distance marker, path polyline and extra markers
                // are removed whenever the area button is pressed.
                panel.clearDrawings();
                break;
            }
            case 2: {
                MapToolsPanel panel = this.controls;
                // The distance toggle comes first. Search shapes are cleared afterwards: all of
                // them when hasSavedSearches is set, otherwise only the polygon.
                panel.setDistanceMode(!panel.distanceEnabled);
                MainActivity activity = panel.activity;
                activity.settingsHelper.getClass();
                if (!SearchNavigator.getSearchQuery(activity).equals("")) {
                    if (activity.hasSavedSearches) {
                        panel.clearAllShapes();
                    } else {
                        panel.clearPolygon();
                    }
                }
                // If mapLoaded is already true, or overlay items remain, the drawings are cleared,
                // which resets mapLoaded to false. For example, mapLoaded false with 3 overlay
                // items clears them instead of starting. Only an empty state hides the bottom
                // panel and sets mapLoaded true.
                if (activity.mapLoaded) {
                    panel.clearDrawings();
                } else if (activity.overlayItems.size() > 0) {
                    panel.clearDrawings();
                } else {
                    activity.bottomPanels.getClass();
                    activity.bottomPanels.panelHost.hide();
                    activity.mapLoaded = true;
                }
                break;
            }
            case 3: {
                MapToolsPanel panel = this.controls;
                boolean wasEnabled = panel.radiusEnabled;
                MainActivity activity = panel.activity;
                // Same rule as Map_draw: Map_radius is logged only when turning the radius tool on
                // while both analytics objects are present.
                if (!wasEnabled && !activity.panelExpanded) {
                    AnalyticsHolder analyticsHolder = activity.analyticsTracker;
                    if (analyticsHolder != null && activity.firebaseAnalytics != null) {
                        ((FirebaseAnalytics) analyticsHolder.firebase).logEvent("Map_radius", null);
                    }
                }
                panel.clearDrawings();
                activity.settingsHelper.getClass();
                // The polygon is removed when a query exists without a valid saved area, before
                // panelExpanded is examined.
                if (!SearchNavigator.getSearchQuery(activity).equals("") && !activity.hasSavedSearches) {
                    panel.clearPolygon();
                }
                // If panelExpanded is already true, the tool turns off. A valid saved area is
                // cleared and the tool turned off. Otherwise panelExpanded is set before
                // setRadiusMode(true), so the radius hint appears.
                if (activity.panelExpanded) {
                    panel.clearAllShapes();
                    panel.setRadiusMode(false);
                } else if (activity.hasSavedSearches) {
                    panel.clearAllShapes();
                    activity.savedAreas = new ArrayList<>();
                    panel.hintView.setVisibility(8);
                    panel.controller.resetRoute();
                    panel.setRadiusMode(false);
                } else {
                    activity.bottomPanels.getClass();
                    activity.bottomPanels.panelHost.hide();
                    activity.panelExpanded = true;
                    panel.setRadiusMode(true);
                }
                break;
            }
            default: {
                MapToolsPanel panel = this.controls;
                // Acts only while mapLoaded is true: it clears the flag and hides the hint. With
                // fewer than 2 overlay items (0 or 1), it also removes the drawings and turns
                // distance mode off; with 2 or more, the drawing stays.
                if (panel.activity.mapLoaded) {
                    MainActivity activity = panel.activity;
                    activity.mapLoaded = false;
                    panel.hintView.setVisibility(8);
                    if (activity.overlayItems.size() < 2) {
                        panel.clearDrawings();
                        panel.setDistanceMode(false);
                        break;
                    }
                }
                break;
            }
        }
    }
}
