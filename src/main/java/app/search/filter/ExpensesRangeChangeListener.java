/*
 * Copies the slider's two thumb values, truncated to ints, into the controller's bounds on every
 * change, then refreshes the expenses display without committing the range.
 */
package app.search.filter;

import com.google.android.material.slider.RangeSlider;

public final class ExpensesRangeChangeListener implements RangeSlider.OnChangeListener {

    public final RangeFilterController filter;

    public ExpensesRangeChangeListener(RangeFilterController filter) {
        this.filter = filter;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        if ((slider.getValues().size() > 1)) {
            filter.minValue = (int) (float) slider.getValues().get(0);
            filter.maxValue = (int) (float) slider.getValues().get(1);
        }

        // Passing true leaves the slider untouched and skips saving; the range is committed only
        // when the touch ends.
        filter.refreshExpensesRange(true);
    }
}
