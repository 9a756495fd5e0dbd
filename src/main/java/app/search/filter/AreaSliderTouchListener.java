/*
 * When the lot-size slider is released, commits the range through RangeFilterView, logs an
 * analytics event guarded by the areaTracked flag on the shared SearchFilters, and then refreshes
 * that object's header panel.
 */
package app.search.filter;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

public final class AreaSliderTouchListener implements RangeSlider.OnSliderTouchListener {
   public final RangeFilterView slider;

   public AreaSliderTouchListener(final RangeFilterView slider) {
      this.slider = slider;
   }

   @Override
   public final void onStartTrackingTouch(final RangeSlider rangeSlider) {
   }

   @Override
   public final void onStopTrackingTouch(final RangeSlider rangeSlider) {
      // False makes the slider take the validated values and saves the range through
      // SearchNavigator.
      this.slider.updateLotSizeRange(false);
      SearchFilters filters = this.slider.activity.dashboardController;
      // The analytics event is only sent the first time
      if (!filters.areaTracked) {
         filters.areaTracked = true;
         MainActivity activity = filters.activity;
         AnalyticsHolder tracker = activity.analyticsTracker;
         // areaTracked is already true at this point, so if the tracker or the Firebase instance
         // is missing, the event is skipped for good and is not retried on a later release.
         if (tracker != null) {
            if (activity.firebaseAnalytics != null) {
               ((FirebaseAnalytics) tracker.analytics).logEvent("Search_criteria_boligstorrelse", null);
               activity.analyticsTracker.flush();
            }
         }
      }

      filters.headerPanel.refresh();
   }
}
