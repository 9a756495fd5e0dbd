/*
 * Handles clicks for a RangeFilterView, choosing the action by kind. Kinds 0 and 1 step the
 * minimum down and up, 2 and 3 step the maximum, 4 opens or closes the panel, and any other kind
 * resets the range to 0 to 15. Each stepper clears focus from both fields, changes one bound, and
 * tells adjustMinMax15 which bound changed (0 for the minimum, 1 for the maximum). It then calls
 * applyRange15.
 */
package app.pricefilter;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoader;

public final class StepperClickListener implements View.OnClickListener {

    public final int kind;
    public final RangeFilterView range;

    public StepperClickListener(RangeFilterView range, int kind) {
        super();
        this.kind = kind;
        this.range = range;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                RangeFilterView range = this.range;
                range.minEdit.clearFocus();
                range.maxEdit.clearFocus();
                // At 0 the minimum stays 0, yet adjustMinMax15 and applyRange15 still run.
                if (range.minValue > 0) {
                    range.minValue = range.minValue - 1;
                } else {
                    range.minValue = 0;
                }
                range.adjustMinMax15(0);
                range.applyRange15();
                break;
            case 1:
                RangeFilterView range2 = this.range;
                range2.minEdit.clearFocus();
                range2.maxEdit.clearFocus();
                // The minimum stops at 14, one below the largest maximum; at 14 the click does
                // nothing at all.
                if (range2.minValue < 14) {
                    range2.minValue = range2.minValue + 1;
                    range2.adjustMinMax15(0);
                    range2.applyRange15();
                }
                break;
            case 2:
                RangeFilterView range3 = this.range;
                range3.minEdit.clearFocus();
                range3.maxEdit.clearFocus();
                // Stepping down stops the maximum at 1, and at 1 the click does nothing.
                if (range3.maxValue > 1) {
                    range3.maxValue = range3.maxValue - 1;
                    range3.adjustMinMax15(1);
                    range3.applyRange15();
                }
                break;
            case 3:
                RangeFilterView range4 = this.range;
                range4.minEdit.clearFocus();
                range4.maxEdit.clearFocus();
                // Values up to 14 go up by one, and anything larger is set to 15, so 15 stays at
                // 15.
                if (range4.maxValue <= 14) {
                    range4.maxValue = range4.maxValue + 1;
                } else {
                    range4.maxValue = 15L;
                }
                range4.adjustMinMax15(1);
                range4.applyRange15();
                break;
            case 4:
                RangeFilterView range5 = this.range;
                // An open panel is collapsed and its icon set; a closed panel gets a new icon and
                // then expands with animation.
                if (range5.expandableLayout.isExpanded()) {
                    range5.collapseAndSetIconC();
                } else {
                    // Close the other filter panels before opening this one
                    SearchPanels panels = range5.host;
                    panels.distanceSlider.collapse();
                    panels.priceSlider.collapseAndSetIconB();
                    panels.ageRange.collapsePanel();
                    panels.sortPanel.collapsePanel();
                    panels.timeSlider.collapseAndSetIcon();
                    panels.searchInput.cancel();
                    panels.fadeTimer.collapseAndSetIconA();
                    panels.durationTimer.collapseAndSetIcon();
                    panels.delayTimer.collapseAndSetIcon();
                    ImageView imageView = range5.iconView;
                    ImageLoader.load(range5.activity, 2131231830, imageView);
                    range5.expandableLayout.setExpanded(true, true);
                }
                break;
            default:
                // Resets both bounds to the full range without clearing focus and without calling
                // adjustMinMax15.
                RangeFilterView range6 = this.range;
                range6.minValue = 0;
                range6.maxValue = 15;
                range6.applyRange15();
                break;
        }
    }
}
