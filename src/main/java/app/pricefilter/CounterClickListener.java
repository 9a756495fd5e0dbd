/*
 * Turns taps on the price panel's stepper, header and reset buttons into changes to the shared
 * PriceRangeController state, which then redraws and saves itself through clampRange() and
 * updateUi(). Each stepper case keeps its own tap counter and window start time in fields on the
 * controller, so the four buttons count taps separately. The stepper cases clear focus from both
 * edit fields before touching the value, so any open edit is committed before the step.
 */
package app.pricefilter;

import android.view.View;

import com.velretor.velretor.R;

import app.images.ImageLoader;

/*
 * Click listener for the price range panel; the mode selects the action.
 *
 * Modes 0–3 step the minimum down, the minimum up, the maximum down and the maximum up by one,
 * then clamp the range and refresh the panel. Each of these buttons counts its taps within a
 * 10-second window and shows an info card on the tenth tap.
 *
 * Mode 4 toggles the panel: if it is expanded it is collapsed, otherwise the other filter
 * panels are collapsed, the chevron icon is swapped and this panel is expanded.
 *
 * Any other mode resets the range to 0–100 and refreshes the panel.
 */

public final class CounterClickListener implements View.OnClickListener
{
    /**
     * Set by the caller when wiring the buttons: PriceRangeController passes 0 to 3 for the
     * steppers, 4 for the header row and 5 for reset, which lands in the default case.
     */
    public final int mode;

    public final PriceRangeController controller;

    public CounterClickListener(PriceRangeController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (mode)
        {
            case 0:

                PriceRangeController panel = controller;
                // A window opens on the first tap that comes more than 10 seconds after the
                // previous window began, not after the previous tap. Because the window fields
                // start at 0, the very first tap always opens one. For example, taps from 0 s to 9
                // s give the card on the tenth, and a tap at 10.5 s restarts the count at 1.
                long currentTime = System.currentTimeMillis();
                int TEN_SECONDS = 10000;
                int TAPS_REQUIRED = 10;
                if (currentTime - panel.minDecrementWindow > TEN_SECONDS)
                {
                    panel.minDecrementWindow = currentTime;
                    panel.minDecrementTaps = 0;
                }
                panel.minDecrementTaps++;
                // The check is for equality, not at least, so the card shows once per window and
                // taps from the eleventh on stay silent until the window resets.
                if (panel.minDecrementTaps == TAPS_REQUIRED)
                {
                    panel.activity.primaryInfoCard.show(3500, panel.activity.getString(R.string.keep_going), "ic_finger_touch", "#65C97A");
                }

                // Clearing focus fires CounterFocusListener, which commits any typed text and
                // calls updateUi() before the step below is applied to the committed value.
                panel.maxEditText.clearFocus();panel.minEditText.clearFocus();
                // At 0 the minimum stays at 0, but clampRange() and updateUi() still run.
                if (panel.minValue > 0) panel.minValue--;else panel.minValue = 0;
                panel.clampRange(0);
                panel.updateUi();

                return;


            case 1:

                panel = controller;
                currentTime = System.currentTimeMillis();
                TEN_SECONDS = 10000;
                TAPS_REQUIRED = 10;

                if (currentTime - panel.minIncrementWindow > TEN_SECONDS)
                {
                    panel.minIncrementWindow = currentTime;
                    panel.minIncrementTaps = 0;
                }

                panel.minIncrementTaps++;

                if (panel.minIncrementTaps == TAPS_REQUIRED)
                {
                    panel.activity.primaryInfoCard.show(3500, panel.activity.getString(R.string.keep_going), "ic_finger_touch", "#65C97A");
                }

                panel.maxEditText.clearFocus();
                panel.minEditText.clearFocus();

                // The minimum only rises while it is below 99, so this button never takes it to
                // 100. When it passes the maximum, clampRange(0) raises the maximum to match, so
                // min 60 with max 60 becomes 61 and 61. At 99 the tap is counted but nothing is
                // refreshed.
                if (panel.minValue < 99)
                {
                    panel.minValue++;
                    panel.clampRange(0);
                    panel.updateUi();
                }
                return;


            case 2:

                panel = controller;
                currentTime = System.currentTimeMillis();
                TEN_SECONDS = 10000;
                TAPS_REQUIRED = 10;

                if (currentTime - panel.maxDecrementWindow > TEN_SECONDS)
                {
                    panel.maxDecrementWindow = currentTime;
                    panel.maxDecrementTaps = 0;
                }

                panel.maxDecrementTaps++;

                if (panel.maxDecrementTaps == TAPS_REQUIRED)
                {
                    panel.activity.primaryInfoCard.show(3500, panel.activity.getString(R.string.keep_going), "ic_finger_touch", "#65C97A");
                }

                panel.maxEditText.clearFocus();
                panel.minEditText.clearFocus();

                // At 0 the tap is counted but nothing changes. Otherwise clampRange(1) lowers the
                // minimum to the new maximum, so min 40 with max 40 becomes 39 and 39.
                if (panel.maxValue > 0)
                {
                    panel.maxValue--;
                    panel.clampRange(1);
                    panel.updateUi();
                }

                return;


            case 3:

                panel = controller;
                currentTime = System.currentTimeMillis();
                TEN_SECONDS = 10000;
                TAPS_REQUIRED = 10;
                if (currentTime - panel.maxIncrementWindow > TEN_SECONDS)
                {
                    panel.maxIncrementWindow = currentTime;
                    panel.maxIncrementTaps = 0;
                }

                panel.maxIncrementTaps++;

                if (panel.maxIncrementTaps == TAPS_REQUIRED)
                {
                    panel.activity.primaryInfoCard.show(3500, panel.activity.getString(R.string.keep_going), "ic_finger_touch", "#65C97A");
                }


                panel.maxEditText.clearFocus();panel.minEditText.clearFocus();

                // Values up to 99 step up by one, and anything above is held at 100, the
                // no-upper-limit value that updateUi() shows as +100.
                if (panel.maxValue <= 99) panel.maxValue++;
                else panel.maxValue = 100;

                panel.clampRange(1);
                panel.updateUi();

                return;


            case 4:

                panel = controller;
                // Mode 4 never calls clampRange() or updateUi(); it only changes which panel is
                // open.
                if (panel.expandableLayout.isExpanded()) panel.collapse();
                else
                {
                    // Collapse the other filter panels before expanding this one
                    SearchPanels panels = panel.parent;

                    panels.delayTimer.collapseAndSetIcon();
                    panels.durationTimer.collapseAndSetIcon();
                    panels.priceSlider.collapseAndSetIconB();
                    panels.ageRange.collapsePanel();
                    panels.sortPanel.collapsePanel();
                    panels.timeSlider.collapseAndSetIcon();
                    panels.searchInput.cancel();
                    panels.fadeTimer.collapseAndSetIconA();
                    panels.pulseTimer.collapseAndSetIconC();

                    // The down chevron marks the open state; collapse() on the controller sets the
                    // right chevron again.
                    ImageLoader.setImage(panel.activity,R.drawable.ric_chevron_down_16x16,panel.iconView);

                    // The second argument animates the expansion.
                    panel.expandableLayout.setExpanded(true,true);
                }
                return;


            default:

                // No clampRange() is needed because 0 to 100 is already a valid range, and
                // updateUi() then hides the reset button since the full range counts as no filter.
                panel = controller;
                panel.minValue = 0;
                panel.maxValue = 100;
                panel.updateUi();
                return;
        }
    }
}
