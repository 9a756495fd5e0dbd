/*
 * Finishes a slider drag: grabbing the thumb does nothing, and releasing it has the filter apply
 * the letters the change listener already copied in.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;
import com.velretor.velretor.MainActivity;

/**
 * Ends a drag of the energy-label slider: the letter range is applied (slider set, range stored)
 * once the thumb is let go.
 */
public final class LetterSliderTouchListener implements RangeSlider.OnSliderTouchListener {
    public final FloorFilter filter;
    public final MainActivity activity;

    public LetterSliderTouchListener(FloorFilter filter, MainActivity activity) {
        this.filter = filter;
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        // false, unlike the change listener's true, makes updateView set the slider and store the
        // range instead of only relabelling.
        filter.updateView(false);
    }
}
