/*
 * Copies both thumb values into the shared RangeFilterView on each change and calls
 * updateRoomRange(true), so the room labels follow the drag.
 */
package app.search.filter;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

// Rooms

public final class RoomSliderChangeListener implements RangeSlider.OnChangeListener{
    public final RangeFilterView roomState;
    public RoomSliderChangeListener (RangeFilterView roomState){
        this.roomState = roomState;
    }
    @Override
    public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {

        // Any exception here, including one thrown inside updateRoomRange, is caught and ignored.
        // Fields already assigned keep their new values and the drag continues.
        try {
            int sizeInit = slider.getValues().size();
            if(sizeInit > 1){
                roomState.minValue = (int) ((float) slider.getValues().get(0));
                roomState.maxValue = (int) ((float) slider.getValues().get(1));
            }

        roomState.updateRoomRange(true);
    }
    catch(Exception ex){

    }
    }

}
