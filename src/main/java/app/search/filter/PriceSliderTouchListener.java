/*
 * Finishes a price drag. On release it commits the range through refreshPriceRange(false), logs
 * one analytics event guarded by the controller's priceTracked flag and refreshes the dashboard
 * action holder. Touch start is ignored.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

// onStart and onStop touches for price slider
public final class PriceSliderTouchListener implements RangeSlider.OnSliderTouchListener{

    public final RangeFilterController priceState;
    public PriceSliderTouchListener (RangeFilterController priceState){
        this.priceState = priceState;
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        priceState.refreshPriceRange(false);
        SearchFilters controller = priceState.activity.dashboardController;
        // The flag flips before the analytics null checks, so the event is attempted at most once
        // per controller, even when analytics is absent.
        if (!controller.priceTracked) {
            controller.priceTracked = true;
            if (controller.activity.analyticsTracker != null && controller.activity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) controller.activity.analyticsTracker.analytics).logEvent("Search_criteria_pris", null);
                controller.activity.analyticsTracker.onEventLogged();
            }
        }

        ((MainActivity) priceState.activity).dashboardController.actionHolder.refresh();
    }

}
