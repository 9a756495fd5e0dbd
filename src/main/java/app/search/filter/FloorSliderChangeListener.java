/*
 * Copies both thumb values into the shared RangeFilterView on each change and calls
 * updateLivingAreaRange(true), so only the display follows the drag while the thumb moves.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

// Plot size

public final class FloorSliderChangeListener implements RangeSlider.OnChangeListener{
    public final RangeFilterView plotSizeState;
    public FloorSliderChangeListener (RangeFilterView plotSizeState){
        this.plotSizeState = plotSizeState;
    }
    @Override
    public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        // Fewer than two slider values keeps the previous bounds.
        if(slider.getValues().size() > 1) {
            plotSizeState.minValue = (int) ((float) slider.getValues().get(0));
            plotSizeState.maxValue = (int) ((float) slider.getValues().get(1));
        }
        plotSizeState.updateLivingAreaRange(true);
    }
}
