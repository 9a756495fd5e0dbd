/*
 * On every change, copies a range slider's two thumb values, truncated to whole numbers, into a
 * RangeFilterController's minValue and maxValue, then calls refreshRentRange(true).
 */
package app.search.filter;

import com.google.android.material.slider.RangeSlider;

public final class PriceSliderChangeListener2 implements RangeSlider.OnChangeListener {
   public final RangeFilterController plotFilter;

   public PriceSliderChangeListener2(final RangeFilterController plotFilter) {
      this.plotFilter = plotFilter;
   }

   @Override
   public final void onValueChange(final RangeSlider rangeSlider, final float value, final boolean fromUser) {
      if (rangeSlider.getValues().size() > 1) {
         // The int cast drops any fraction, so 1499.9 becomes 1499.
         this.plotFilter.minValue = (int)rangeSlider.getValues().get(0).floatValue();
         this.plotFilter.maxValue = (int)rangeSlider.getValues().get(1).floatValue();
      }

      this.plotFilter.refreshRentRange(true);
   }
}
