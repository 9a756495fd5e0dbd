/*
 * Finishes a rooms drag. On release it commits the range through updateRoomRange(false), logs one
 * analytics event guarded by roomTracked and refreshes the dashboard action holder. Touch start
 * does nothing.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

// onStart and onStop touches for rooms
public final class RoomSliderTouchListener implements RangeSlider.OnSliderTouchListener{
    public final RangeFilterView roomState;
    public RoomSliderTouchListener (RangeFilterView roomState){ this.roomState = roomState; }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }
    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        roomState.updateRoomRange(false);

        SearchFilters controller = roomState.activity.dashboardController;
        // The flag is set before checking that analytics exists, so a first release without
        // analytics still means no event is ever sent later.
        if (!controller.roomTracked) {
            controller.roomTracked = true;
            if (controller.activity.analyticsTracker != null && controller.activity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) controller.activity.analyticsTracker.analytics).logEvent("Search_criteria_vaerelser", null);
                controller.activity.analyticsTracker.onEventLogged();
            }

        }

        ((MainActivity) roomState.activity).dashboardController.actionHolder.refresh();
    }
}
