/*
 * On release, commits the day range through updateDayRange(false), logs one analytics event per
 * dashboard controller under stayDurationTracked and refreshes the dashboard action holder. Touch
 * start does nothing.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

// onStart and onStop touches for days on market
public final class StayDurationTouchListener implements RangeSlider.OnSliderTouchListener{
    public final RangeFilterView floorState;
    public StayDurationTouchListener (RangeFilterView floorState){
        this.floorState = floorState;
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }
    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        floorState.updateDayRange(false);

        SearchFilters controller = floorState.activity.dashboardController;
        // Because the flag is set before the analytics null checks, a release without analytics
        // uses up the one chance to log this event.
        if (!controller.stayDurationTracked) {
            controller.stayDurationTracked = true;
            if (controller.activity.analyticsTracker != null && controller.activity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) controller.activity.analyticsTracker.analytics).logEvent("Search_criteria_liggetid", null);
                controller.activity.analyticsTracker.onEventLogged();
                 }

        }

        ((MainActivity) floorState.activity).dashboardController.actionHolder.refresh();
    }
}
