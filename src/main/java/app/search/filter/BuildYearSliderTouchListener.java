/*
 * Finishes a build-year drag. On release it commits the range through updateRange(false), logs one
 * analytics event per dashboard controller and refreshes the dashboard action holder. Touch start
 * does nothing.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

// onStart and onStop touches for Build year slider
public final class BuildYearSliderTouchListener implements RangeSlider.OnSliderTouchListener{

    public final BuildYearSlider buildYearSlider;
    public BuildYearSliderTouchListener (BuildYearSlider buildYearSlider){
        this.buildYearSlider = buildYearSlider;
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        buildYearSlider.updateRange(false);

        SearchFilters controller = buildYearSlider.activity.dashboardController;
        // The tracked flag is set before the analytics null checks. As a result, the event is
        // never logged later if analytics is missing on the first release.
        if (!controller.buildYearTracked) {
            controller.buildYearTracked = true;
            if (controller.activity.analyticsTracker != null && controller.activity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) controller.activity.analyticsTracker.analytics).logEvent("Search_criteria_byggear", null);
                controller.activity.analyticsTracker.onEventLogged();
            }

        }

        ((MainActivity) buildYearSlider.activity).dashboardController.actionHolder.refresh();
    }

}
