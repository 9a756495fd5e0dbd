/*
 * Steps the bounds of a RangeFilterView by 50 or toggles its section, with the id choosing the
 * action. Ids 0 and 1 lower and raise minValue, 2 and 3 lower and raise maxValue, 4 opens or
 * closes the section, and any other id resets the range to 0 to 5000. Each step clears focus from
 * both edit fields first, then calls adjustMinMax with 0 for a min change or 1 for a max change,
 * then applyRange5000.
 */
package app.pricefilter;

import android.view.View;

import app.images.ImageLoader;
import com.velretor.velretor.R;

public final class StepClickHandler implements View.OnClickListener {
    public final int id;
    public final RangeFilterView target;

    public StepClickHandler(RangeFilterView target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        long current;
        long newVal;
        RangeFilterView panel;
        switch (id) {
            case 0:
                panel = target;
                // Clearing focus runs any focus-loss handling on the edit fields before minValue
                // or maxValue is read.
                panel.minEdit.clearFocus();
                panel.maxEdit.clearFocus();
                current = panel.minValue;
                // Values above 5 drop by 50, so 100 becomes 50; a value of 5 or less snaps
                // straight to 0.
                if (current > 5L) {
                    panel.minValue = current - 50L;
                } else {
                    panel.minValue = 0L;
                }

                panel.adjustMinMax(0);
                panel.applyRange5000();
                break;
            case 1:
                panel = target;
                panel.minEdit.clearFocus();
                panel.maxEdit.clearFocus();
                current = panel.minValue;
                // Raising stops once minValue reaches 4950: from 4900 one click gives 4950, and
                // the next click does nothing, with no recompute when the click is ignored.
                if (current < 4950L) {
                    panel.minValue = current + 50L;
                    panel.adjustMinMax(0);
                    panel.applyRange5000();
                }
                break;
            case 2:
                panel = target;
                panel.minEdit.clearFocus();
                panel.maxEdit.clearFocus();
                current = panel.maxValue;
                // Lowering only happens above 50, so a maxValue of 50 stays 50 while 100 becomes
                // 50.
                if (current > 50L) {
                    panel.maxValue = current - 50L;
                    panel.adjustMinMax(1);
                    panel.applyRange5000();
                }
                break;
            case 3:
                panel = target;
                panel.minEdit.clearFocus();
                panel.maxEdit.clearFocus();
                newVal = panel.maxValue;
                // Unlike the other steps, this one has no guard, so maxValue grows by 50 on every
                // click before adjustMinMax(1) runs.
                panel.maxValue = newVal + 50L;
                panel.adjustMinMax(1);
                panel.applyRange5000();
                break;
            case 4:
                panel = target;
                if (panel.expandableLayout.isExpanded()) {
                    panel.collapseAndSetIconB();
                } else {
                    panel.host.delayTimer.collapseAndSetIcon();
                    panel.host.durationTimer.collapseAndSetIcon();
                    panel.host.distanceSlider.collapse();
                    panel.host.ageRange.collapsePanel();
                    panel.host.sortPanel.collapsePanel();
                    panel.host.searchInput.cancel();
                    panel.host.timeSlider.collapseAndSetIcon();
                    panel.host.fadeTimer.collapseAndSetIconA();
                    panel.host.pulseTimer.collapseAndSetIconC();
                    ImageLoader.load(panel.activity, R.drawable.up_caret_thick, panel.iconView);
                    panel.expandableLayout.setExpanded(true, true);
                }
                break;
            default:
                panel = target;
                panel.minValue = 0L;
                panel.maxValue = 5000L;
                panel.applyRange5000();
        }
    }
}
