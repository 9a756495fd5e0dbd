/*
 * Commits the expenses range when the user releases the slider: the controller saves it, a
 * search-criteria analytics event is logged once, and the dashboard header panel is refreshed.
 */
package app.search.filter;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ExpensesRangeTouchListener implements RangeSlider.OnSliderTouchListener {
    public final RangeFilterController filter;

    public ExpensesRangeTouchListener(RangeFilterController filter) {
        this.filter = filter;
    }

    @Override
    public final void onStartTrackingTouch(RangeSlider slider) {
    }

    @Override
    public final void onStopTrackingTouch(RangeSlider slider) {
        // Passing false makes the controller push the clamped values back into the slider and save
        // them.
        filter.refreshExpensesRange(false);
        // The flag is set before the analytics check, so the event is tried at most once per
        // dashboard controller, even if analytics was unavailable at that moment.
        if (!this.filter.activity.dashboardController.criteriaTracked) {
            this.filter.activity.dashboardController.criteriaTracked = true;
            MainActivity hostActivity = this.filter.activity.dashboardController.activity;
            if (hostActivity.analyticsTracker != null && hostActivity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) hostActivity.analyticsTracker.analytics).logEvent("Search_criteria_ejerudgift", null);
                hostActivity.analyticsTracker.flush();
            }
        }

        this.filter.activity.dashboardController.headerPanel.refresh();
    }
}
