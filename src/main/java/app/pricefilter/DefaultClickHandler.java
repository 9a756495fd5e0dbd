/*
 * Each handler instance is bound to one panel and one fixed id, and onClick branches on that id
 * rather than on the clicked view. Step branches write minValue or maxValue on the panel, call
 * adjustMinMax500 with 0 after a minimum change and 1 after a maximum change, then call
 * applyRange; the toggle branch opens this panel and closes every other section on its host.
 */
package app.pricefilter;

import android.view.View;

import app.images.ImageLoader;
import com.velretor.velretor.R;

/**
 * Click handler of the size range panel (RangeFilterView in its default mode, 0 to 500 m²).
 * Tags 0 to 3 step the min or max by 10, tag 4 toggles the panel, and any other tag resets the
 * range to 0 to 500. Same steps as StepClickHandler and StepperClickListener, on the 500 scale.
 */
public final class DefaultClickHandler implements View.OnClickListener {
    public final int id;
    /**
     * The panel whose values and views every branch reads and changes.
     */
    public final RangeFilterView target;

    public DefaultClickHandler(RangeFilterView target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        RangeFilterView panel = target;
        switch (id) {
            case 0:
                // Focus is cleared first so a pending edit is committed before the step.
                panel.minEdit.clearFocus();
                panel.maxEdit.clearFocus();
                // Below the step the minimum floors at 0: 7 becomes 0, 25 becomes 15.
                panel.minValue = panel.minValue > 10L ? panel.minValue - 10L : 0L;
                panel.adjustMinMax500(0);
                panel.applyRange();
                break;
            case 1:
                panel.minEdit.clearFocus();
                panel.maxEdit.clearFocus();
                // At 500 a click does nothing; 495 goes to 500, not 505.
                if (panel.minValue < 500L) {
                    panel.minValue = Math.min(500L, panel.minValue + 10L);
                    panel.adjustMinMax500(0);
                    panel.applyRange();
                }
                break;
            case 2:
                panel.minEdit.clearFocus();
                panel.maxEdit.clearFocus();
                // The maximum never steps below 10: at 10 or less the click is ignored, and 25
                // becomes 15.
                if (panel.maxValue > 10L) {
                    panel.maxValue = panel.maxValue - 10L;
                    panel.adjustMinMax500(1);
                    panel.applyRange();
                }
                break;
            case 3:
                panel.minEdit.clearFocus();
                panel.maxEdit.clearFocus();
                // 500 is the open top of the scale, shown as "+500".
                if (panel.maxValue < 500L) {
                    panel.maxValue = Math.min(500L, panel.maxValue + 10L);
                    panel.adjustMinMax500(1);
                    panel.applyRange();
                }
                break;
            case 4:
                if (panel.expandableLayout.isExpanded()) {
                    panel.collapseAndSetIconA();
                } else {
                    // The other sections are collapsed so only this one stays open.
                    panel.host.delayTimer.collapseAndSetIcon();
                    panel.host.durationTimer.collapseAndSetIcon();
                    panel.host.distanceSlider.collapse();
                    panel.host.ageRange.collapsePanel();
                    panel.host.sortPanel.collapsePanel();
                    panel.host.searchInput.cancel();
                    panel.host.timeSlider.collapseAndSetIcon();
                    panel.host.priceSlider.collapseAndSetIconB();
                    panel.host.pulseTimer.collapseAndSetIconC();
                    // The icon is swapped to the up caret before the section expands with
                    // animation.
                    ImageLoader.load(panel.activity, R.drawable.up_caret_thick, panel.iconView);
                    panel.expandableLayout.setExpanded(true, true);
                }
                break;
            // Any id above 4 or below 0 resets both bounds, without clearing focus on the edit
            // fields.
            default:
                panel.minValue = 0L;
                panel.maxValue = 500L;
                panel.applyRange();
        }
    }
}
