/*
 * When the slider is released, commits the controller's range through refreshRentRange(false),
 * logs an analytics event guarded by the shared SearchFilters' expensesTracked flag, and refreshes
 * the header panel.
 */
package app.search.filter;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

public final class PriceSliderTouchListener2 implements RangeSlider.OnSliderTouchListener {
   public final RangeFilterController plotFilter;

   public PriceSliderTouchListener2(final RangeFilterController plotFilter) {
      this.plotFilter = plotFilter;
   }

   @Override
   public final void onStartTrackingTouch(final RangeSlider rangeSlider) {
   }

   @Override
   public final void onStopTrackingTouch(final RangeSlider rangeSlider) {
      this.plotFilter.refreshRentRange(false);
      SearchFilters filters = this.plotFilter.activity.dashboardController;
      // The analytics event is only sent the first time
      if (!filters.expensesTracked) {
         filters.expensesTracked = true;
         MainActivity activity = filters.activity;
         AnalyticsHolder tracker = activity.analyticsTracker;
         if (tracker != null) {
            // The flag is set before these checks, so without a tracker or a Firebase instance the
            // event is never logged on later releases either.
            if (activity.firebaseAnalytics != null) {
               ((FirebaseAnalytics) tracker.analytics).logEvent("Search_criteria_boligydelse", null);
               activity.analyticsTracker.flush();
            }
         }
      }

      filters.headerPanel.refresh();
   }
}
