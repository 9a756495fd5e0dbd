/*
 * Keeps the map tool buttons in step with MainActivity's drawing state. The area, distance and
 * radius tools exclude one another: switching one on turns the others off through
 * resetOthersExcept, restyles its button and may show a hint. Switching a tool off acts only if it
 * was on. The satellite switch is independent and stores the map type in shared preferences. The
 * clear methods remove markers, lines, polygons and circles and reset the activity fields and
 * search query that ControlClickListener tests later.
 */
package app.map;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.SearchNavigator;

import app.graphics.GraphicsUtils;
import app.images.ImageLoader;
import analytics.AnalyticsHolder;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class MapToolsPanel {
    /**
     * Shared with ControlClickListener; most drawing flags read and written here live on this
     * activity, not in the panel.
     */
    public MainActivity activity;
    /**
     * Button state for each tool, kept separately from the activity flags; each set*Mode method
     * updates it together with the button styling.
     */
    public boolean areaEnabled;
    public TextView areaLabel;
    public ImageView areaIcon;
    public ConstraintLayout areaLayout;
    public boolean distanceEnabled;
    public TextView distanceLabel;
    public ImageView distanceIcon;
    public ConstraintLayout distanceLayout;
    public boolean radiusEnabled;
    public TextView radiusLabel;
    public ImageView radiusIcon;
    public ConstraintLayout radiusLayout;
    public boolean satelliteEnabled;
    public ImageView satelliteIcon;
    public ConstraintLayout satelliteLayout;
    /**
     * All tools share one hint view, so turning any tool off or clearing shapes hides whatever
     * hint another tool had set.
     */
    public TextView hintText;
    public View hintView;
    public MapRouteController controller;

    /**
     * Tool numbers are 1 area, 2 distance and 3 radius; for example, 2 turns area and radius off.
     * Disabling a tool never calls back here, so there is no recursion.
     */
    public final void resetOthersExcept(int tool) {
        if (tool != 1) {
            setAreaMode(false);
        }
        if (tool != 2) {
            setDistanceMode(false);
        }
        if (tool != 3) {
            setRadiusMode(false);
        }
    }

    public final void clearDrawings() {
        MainActivity mainActivity = this.activity;
        // Resets the distance state, with mapLoaded false and a fresh overlayItems list, so the
        // next distance tap starts from an empty list.
        mainActivity.mapLoaded = false;
        mainActivity.overlayItems = new ArrayList<>();
        Marker marker = this.activity.selectedMarker;
        if (marker != null) {
            marker.remove();
        }
        Polyline polyline = this.activity.pathPolyline;
        if (polyline != null) {
            polyline.remove();
        }
        // Each entry of dismissedIds is treated as a Marker and removed from the map.
        for (int i = 0; i < this.activity.dismissedIds.size(); i++) {
            ((Marker) this.activity.dismissedIds.get(i)).remove();
        }
    }

    /**
     * Clears the area tool's result: locationRequested is turned off, saved areas emptied, the
     * polygon removed and the stored query set to empty.
     */
    public final void clearPolygon() {
        MainActivity mainActivity = this.activity;
        mainActivity.locationRequested = false;
        mainActivity.savedAreas = new ArrayList<>();
        Polygon polygon = this.activity.areaPolygon;
        if (polygon != null) {
            polygon.remove();
        }
        this.activity.settingsHelper.getClass();
        SearchNavigator.setSearchQuery(this.activity, "");
        this.hintView.setVisibility(8);
        this.controller.resetRoute();
    }

    /**
     * Covers more than clearPolygon: it also resets hasSavedSearches and panelExpanded and removes
     * the radius circle, but it leaves locationRequested untouched.
     */
    public final void clearAllShapes() {
        MainActivity mainActivity = this.activity;
        mainActivity.hasSavedSearches = false;
        mainActivity.panelExpanded = false;
        mainActivity.savedAreas = new ArrayList<>();
        Polygon polygon = this.activity.areaPolygon;
        if (polygon != null) {
            polygon.remove();
        }
        Circle radiusCircle = this.activity.radiusCircle;
        if (radiusCircle != null) {
            radiusCircle.remove();
        }
        this.activity.settingsHelper.getClass();
        // Emptying the stored query makes later getSearchQuery(...).equals("") checks in
        // ControlClickListener true.
        SearchNavigator.setSearchQuery(this.activity, "");
        this.hintView.setVisibility(8);
        this.controller.resetRoute();
    }

    public final void setDistanceMode(boolean enabled) {
        MainActivity mainActivity = this.activity;
        if (enabled) {
            AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
            // Logged only when turning the tool on while both analytics objects exist; turning it
            // off never logs.
            if (analyticsHolder != null && mainActivity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Map_distance", null);
            }
            // Other tools are turned off before this one is styled, so only one tool button looks
            // selected.
            resetOthersExcept(2);
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.more_option_selected_background, this.distanceLayout);
            this.distanceIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorBackgroundLight));
            this.distanceLabel.setVisibility(0);
            this.distanceEnabled = true;
            // Unlike area and radius, the distance tool shows its hint on every enable.
            this.hintView.setVisibility(0);
            this.hintText.setText(this.activity.getResources().getString(R.string.map_score_hint_distance));
            return;
        }
        // Turning the tool off does nothing when it is already off, so repeated false calls from
        // resetOthersExcept leave the views unchanged.
        if (this.distanceEnabled) {
            this.hintView.setVisibility(8);
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.more_option_background, this.distanceLayout);
            this.distanceIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorText));
            this.distanceLabel.setVisibility(8);
            this.distanceEnabled = false;
        }
    }

    public final void setAreaMode(boolean enabled) {
        MainActivity mainActivity = this.activity;
        if (enabled) {
            resetOthersExcept(1);
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.more_option_selected_background, this.areaLayout);
            this.areaIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorBackgroundLight));
            this.areaLabel.setVisibility(0);
            this.areaEnabled = true;
            // The polygon hint appears only if locationRequested was set beforehand; otherwise the
            // button is styled as on with no hint.
            if (mainActivity.locationRequested) {
                this.hintView.setVisibility(0);
                this.hintText.setText(this.activity.getResources().getString(R.string.map_score_hint_polygon));
                return;
            }
            return;
        }
        if (this.areaEnabled) {
            this.hintView.setVisibility(8);
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.more_option_background, this.areaLayout);
            this.areaIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorText));
            this.areaLabel.setVisibility(8);
            this.areaEnabled = false;
        }
    }

    public final void setSatelliteMode(boolean enabled) {
        MainActivity mainActivity = this.activity;
        if (enabled) {
            AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
            if (analyticsHolder != null && mainActivity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Map_satellit", null);
            }
            mainActivity.preferences.getClass();
            // The map type is stored under MapType in the private preference file and applied to
            // the map. 4 is GoogleMap.MAP_TYPE_HYBRID, and the 1 used below is MAP_TYPE_NORMAL.
            SharedPreferences.Editor editor = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit();
            editor.putInt("MapType", 4);
            editor.apply();
            mainActivity.googleMap.setMapType(4);
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.more_option_selected_background, this.satelliteLayout);
            ImageLoader.load(this.activity, R.drawable.icon_map_selected, this.satelliteIcon);
            this.satelliteIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorBackgroundLight));
            this.satelliteEnabled = true;
            return;
        }
        // The off path has no enabled check, so it always rewrites the preference and the map
        // type, and it logs no analytics event.
        mainActivity.preferences.getClass();
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit();
        editor.putInt("MapType", 1);
        editor.apply();
        mainActivity.googleMap.setMapType(1);
        GraphicsUtils.setBackgroundResource(this.activity, R.drawable.more_option_background, this.satelliteLayout);
        ImageLoader.load(this.activity, R.drawable.icon_map_unselected, this.satelliteIcon);
        this.satelliteIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorText));
        this.satelliteEnabled = false;
    }

    public final void setRadiusMode(boolean enabled) {
        MainActivity mainActivity = this.activity;
        if (enabled) {
            resetOthersExcept(3);
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.more_option_selected_background, this.radiusLayout);
            this.radiusIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorBackgroundLight));
            this.radiusLabel.setVisibility(0);
            this.radiusEnabled = true;
            // Same rule as the area tool, keyed on panelExpanded: without it, the radius button is
            // styled as on with no hint.
            if (mainActivity.panelExpanded) {
                this.hintView.setVisibility(0);
                this.hintText.setText(this.activity.getResources().getString(R.string.map_score_hint_radius));
                return;
            }
            return;
        }
        if (this.radiusEnabled) {
            this.hintView.setVisibility(8);
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.more_option_background, this.radiusLayout);
            this.radiusIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorText));
            this.radiusLabel.setVisibility(8);
            this.radiusEnabled = false;
        }
    }

    // The same tool switches under the names the other screens call them by: the area tool
    // follows activity.locationRequested (draw button), the radius tool activity.panelExpanded
    // (clear button), the distance tool activity.mapLoaded.

    public final void setLocationActive(boolean enabled) {
        setAreaMode(enabled);
    }

    public final void setLocationRequested(boolean enabled) {
        setAreaMode(enabled);
    }

    public final void setDrawVisible(boolean visible) {
        setAreaMode(visible);
    }

    public final void setPanelExpanded(boolean enabled) {
        setRadiusMode(enabled);
    }

    public final void setClearVisible(boolean visible) {
        setRadiusMode(visible);
    }

    public final void setMapLoaded(boolean enabled) {
        setDistanceMode(enabled);
    }
}
