/*
 * Copies the slider's two thumb values into the shared BuildYearSlider on every change and redraws
 * its labels in sliding mode, leaving the search to the touch listener on release.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

// Build year slider

public final class BuildYearSliderChangeListener implements RangeSlider.OnChangeListener{
    public final BuildYearSlider buildYearSlider;
    public BuildYearSliderChangeListener (BuildYearSlider buildYearSlider){
        this.buildYearSlider = buildYearSlider;
    }

    @Override
    public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        // With fewer than two values, the old bounds stay; float thumbs are truncated to whole
        // years.
        if(slider.getValues().size() > 1) {
            buildYearSlider.minValue = (int) ((float) slider.getValues().get(0));
            buildYearSlider.maxValue = (int) ((float) slider.getValues().get(1));
        }

        buildYearSlider.updateRange(true);
    }
}
