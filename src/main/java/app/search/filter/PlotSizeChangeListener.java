/*
 * Copies both thumb values into the shared RangeFilterView on each change and calls
 * updateDayRange(true), so the labels follow the drag while the commit waits for release.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

// Days on market
public final class PlotSizeChangeListener implements RangeSlider.OnChangeListener{
    public final RangeFilterView floorState;
    public PlotSizeChangeListener (RangeFilterView floorState){
        this.floorState = floorState;
    }
    @Override
    public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        // Float thumbs are truncated to ints, and fewer than two values keeps the stored bounds.
        if(slider.getValues().size() > 1){
            floorState.minValue = (int) ((float) slider.getValues().get(0));
            floorState.maxValue = (int) ((float) slider.getValues().get(1));
        }

        floorState.updateDayRange(true);
    }
}
