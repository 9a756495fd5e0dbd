/*
 * Copies a range slider's two thumb values into a FloorSliderState's minFloor and maxFloor on
 * every change, then calls its updateLabels with true.
 */
package app.search.filter;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderChangeListener implements RangeSlider.OnChangeListener {


    public final FloorSliderState filter;

    public RangeSliderChangeListener(FloorSliderState filter) {
        this.filter = filter;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        // The floors are read only when two values exist; the float-to-int cast truncates, so 3.7
        // becomes 3.
        if ((slider.getValues().size() > 1)) {
            filter.minFloor = (int) (float) slider.getValues().get(0);
            filter.maxFloor = (int) (float) slider.getValues().get(1);
        }

        filter.updateLabels(true);
    }
}
