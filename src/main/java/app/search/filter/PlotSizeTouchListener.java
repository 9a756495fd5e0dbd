/*
 * On release, commits the living-area range through updateLivingAreaRange(false), logs one
 * analytics event per dashboard controller under the plotSizeTracked flag and then refreshes the
 * dashboard action holder. Touch start does nothing.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

// onStart and onStop touches for plot size
public final class PlotSizeTouchListener implements RangeSlider.OnSliderTouchListener{
    public final RangeFilterView floorState;
    public PlotSizeTouchListener (RangeFilterView floorState){
        this.floorState = floorState;
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }
    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        floorState.updateLivingAreaRange(false);

        SearchFilters controller = floorState.activity.dashboardController;
        // Setting the flag before the null checks means a first release without analytics still
        // suppresses every later event.
        if (!controller.plotSizeTracked) {
            controller.plotSizeTracked = true;
            if (controller.activity.analyticsTracker != null && controller.activity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) controller.activity.analyticsTracker.analytics).logEvent("Search_criteria_grundstorrelse", null);
                controller.activity.analyticsTracker.onEventLogged();
            }
        }

        ((MainActivity) floorState.activity).dashboardController.actionHolder.refresh();
    }
}
