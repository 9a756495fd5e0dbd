/*
 * Runs on every change of the slider values, whether from a drag or from code, and copies the
 * thumb positions into the filter's letters.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

/**
 * Follows the energy-label slider while it moves: the two thumb positions (0 to 6) pick the start
 * and end letters from the filter's options, and the labels are updated without storing.
 */
public final class LetterSliderChangeListener implements RangeSlider.OnChangeListener {
    public final FloorFilter filter;

    public LetterSliderChangeListener(FloorFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        if (slider.getValues().size() > 1) {
            // The float thumb values are cut to ints and used as indexes into options, e.g. thumbs
            // 1.0 and 4.0 pick options 1 and 4; a slider with one value leaves both letters as
            // they were.
            filter.startLetter = (String) filter.options.get((int) (float) slider.getValues().get(0));
            filter.endLetter = (String) filter.options.get((int) (float) slider.getValues().get(1));
        }
        // true asks updateView only to relabel; the touch listener passes false when the drag
        // ends.
        filter.updateView(true);
    }
}
