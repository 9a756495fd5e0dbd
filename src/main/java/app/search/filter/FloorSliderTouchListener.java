/*
 * Finishes a floor drag. On release it commits the range through updateLabels(false), logs a
 * one-time analytics event guarded by the controller's floorTracked flag and refreshes the
 * dashboard action holder. Touch start is ignored.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

// onStart and onStop touches for the floor slider.
public final class FloorSliderTouchListener implements RangeSlider.OnSliderTouchListener {
    public final FloorSliderState floorState;

    public FloorSliderTouchListener (FloorSliderState floorState){
        this.floorState = floorState;
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }
    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        floorState.updateLabels(false);

        // floorState.activity is cast to the main activity here, so the state must have been set
        // up in its floor-filter role.
        SearchFilters controller = ((MainActivity) floorState.activity).dashboardController;
        // The flag is set before the analytics null checks, so a first release without analytics
        // still counts as tracked.
        if (!controller.floorTracked) {
            controller.floorTracked = true;
            if (controller.activity.analyticsTracker != null && controller.activity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) controller.activity.analyticsTracker.analytics).logEvent("Search_criteria_sal", null);
                controller.activity.analyticsTracker.onEventLogged();
            }
        }

        ((MainActivity) floorState.activity).dashboardController.actionHolder.refresh();
    }
}
