/*
 * Mirrors each change of a two-thumb range slider into RangeFilterView's minValue and maxValue,
 * truncated to whole numbers, then redraws the lot-size labels without moving the slider or saving
 * the range.
 */
package app.search.filter;

import com.google.android.material.slider.RangeSlider;

public final class AreaSliderChangeListener implements RangeSlider.OnChangeListener {
   public final RangeFilterView slider;

   public AreaSliderChangeListener(final RangeFilterView slider) {
      this.slider = slider;
   }

   @Override
   public final void onValueChange(final RangeSlider rangeSlider, final float value, final boolean fromUser) {
      // With fewer than two values the stored bounds stay as they were, but the refresh still
      // runs.
      if (rangeSlider.getValues().size() > 1) {
         this.slider.minValue = (int)rangeSlider.getValues().get(0).floatValue();
         this.slider.maxValue = (int)rangeSlider.getValues().get(1).floatValue();
      }

      this.slider.updateLotSizeRange(true);
   }
}
