/*
 * Keeps a build-year range filter in step with a two-thumb slider. updateRange clamps the stored
 * bounds, writes both labels, turns the dashboard build-year flag on or off and highlights the
 * rows. The change listener calls it with sliding true while a thumb moves, and the touch listener
 * calls it with false on release. Only the release call pushes values back into the slider and
 * opens the year search.
 */
package app.search.filter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.material.slider.RangeSlider;

import app.graphics.GraphicsUtils;

 //Uses a slider to update search parameter accordingly.

public final class BuildYearSlider{

    public MainActivity activity;
    public RangeSlider slider;
    public ConstraintLayout layout;
    public TextView minLabel;
    public TextView maxLabel;
    public long maxYear;
    public long minValue; // Range is 1700 - maxYear
    public long maxValue;

    public final void updateRange(boolean sliding) //Called from the slider callbacks
    {
        // Clamp values
        if(this.minValue < 1700 || this.minValue > maxYear) this.minValue = 1700;
        if(this.maxValue < 0 || this.maxValue > maxYear) this.maxValue = maxYear;

        // During a drag the slider already holds these values, so they are written back only on
        // release, when clamping may have changed them.
        if(!sliding)
            this.slider.setValues((float) this.minValue, (float) this.maxValue);


        String minValueStr = this.minValue + "";
        String maxValueStr = this.maxValue + "";

        // Both ends at their limits means no filter, so the flag is cleared and both backgrounds
        // get color 0.
        if(this.minValue == 1700 && this.maxValue == this.maxYear) // Full range.
        {
            this.activity.dashboardController.buildYearActive = false;
            this.minLabel.setText("1700");
            this.maxLabel.setText(maxYear + "");
            this.layout.setBackgroundColor(0);
            ((ConstraintLayout) this.activity.dashboardController.energyRow.container).setBackgroundColor(0);
        }
        else {
            this.activity.dashboardController.buildYearActive = true;
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.button_transulcent, this.layout);
            GraphicsUtils.setBackgroundResource(this.activity, R.drawable.button_transulcent, (ConstraintLayout) this.activity.dashboardController.energyRow.container);


            if(this.maxValue == this.maxYear) //max value.
            {
                String str = this.activity.getResources().getString(2131952234);
                this.minLabel.setText(minValueStr);
                this.maxLabel.setText(maxYear +"");
            }
            else if(this.minValue == this.maxValue) // Equal values.
            {
                this.minLabel.setText(maxValueStr);
                this.maxLabel.setText(maxValueStr);
            }
            else {
                if(this.minValue == 1700){
                    String str = this.activity.getResources().getString(R.string.all);
                    this.minLabel.setText("1700");
                    this.maxLabel.setText(maxValueStr);
                }
                else {
                    String str = this.activity.getResources().getString(R.string.no_floor_set);
                    this.minLabel.setText(minValueStr);
                    this.maxLabel.setText(maxValueStr);
                }
            }
        }

        if(!sliding) {
            this.activity.pendingResume = true;
            MainActivity.sideMenuEnabled = true;
            this.activity.uiEnabled = true;
            String minValue2 = "", maxValue2 = "";

            // Bounds at their limits are sent as empty strings. With maxYear 2024, a range of 1700
            // to 2000 sends "" and "2000".
            if(this.minValue > 1700) minValue2 = this.minValue + "";
            if(this.maxValue < maxYear) maxValue2 = this.maxValue + "";
            this.activity.settingsHelper.openYearSearch(this.activity, minValue2, maxValue2);
        }
    }


}
