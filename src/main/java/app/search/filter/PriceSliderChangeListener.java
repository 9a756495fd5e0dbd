/*
 * Copies both thumb values into the shared RangeFilterController as longs on each change and calls
 * refreshPriceRange(true) to update only the display during a drag.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

// Price slider

public final class PriceSliderChangeListener implements RangeSlider.OnChangeListener{
    public final RangeFilterController priceState;
    public PriceSliderChangeListener (RangeFilterController priceState){
        this.priceState = priceState;
    }
    @Override
    public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        if(slider.getValues().size() > 1) {
            // The cast truncates, so a thumb at 2500.75 stores 2500; fewer than two values keeps
            // the old bounds.
            priceState.minValue = (long) ((float) slider.getValues().get(0));
            priceState.maxValue = (long) ((float) slider.getValues().get(1));
        }

        priceState.refreshPriceRange(true);
    }
}
