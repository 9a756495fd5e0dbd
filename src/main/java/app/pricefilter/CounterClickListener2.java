/*
 * Handles clicks on the controls of a PriceRangePanel, with the mode deciding what a click does.
 * Modes 0 and 1 step rightSpeedValue_t down or up by one between -1 and 9, and modes 2 and 3 step
 * frontSpeedValue_t between -1 and "+10". Mode 4 opens or closes the panel's expandable section,
 * and any other mode puts both values back at their outer limits. Both values are stored as
 * strings, so each step parses the value, changes it and writes it back as text. The panel then
 * adjusts its bounds and redraws.
 */
package app.pricefilter;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoader;
import net.cachapa.expandablelayout.ExpandableLayout;

public final class CounterClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes, so each control needs its own listener
     * instance.
     */
    public final int mode;
    public final PriceRangePanel panel;

    public CounterClickListener2(PriceRangePanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PriceRangePanel priceRangePanel = this.panel;
                // The lower stop is "-1". From "3" a click stores "2", but from "-1" nothing
                // changes and nothing is redrawn.
                if (!((String) priceRangePanel.rightSpeedValue_t).equals("-1")) {
                    priceRangePanel.rightSpeedValue_t = (Integer.parseInt((String) priceRangePanel.rightSpeedValue_t) - 1) + "";
                    // adjustBounds gets index 0 because the right value moved, and it runs before
                    // refreshDisplay shows the result.
                    priceRangePanel.adjustBounds(0);
                    priceRangePanel.refreshDisplay();
                    return;
                }
                return;
            case 1:
                PriceRangePanel priceRangePanel2 = this.panel;
                // The upper stop is "9". "8" becomes "9", and later clicks do nothing.
                if (!((String) priceRangePanel2.rightSpeedValue_t).equals("9")) {
                    priceRangePanel2.rightSpeedValue_t = (Integer.parseInt((String) priceRangePanel2.rightSpeedValue_t) + 1) + "";
                    priceRangePanel2.adjustBounds(0);
                    priceRangePanel2.refreshDisplay();
                    return;
                }
                return;
            case 2:
                PriceRangePanel priceRangePanel3 = this.panel;
                if (!((String) priceRangePanel3.frontSpeedValue_t).equals("-1")) {
                    priceRangePanel3.frontSpeedValue_t = (Integer.parseInt((String) priceRangePanel3.frontSpeedValue_t) - 1) + "";
                    // Index 1 marks the front value, matching the 0 passed for the right value.
                    priceRangePanel3.adjustBounds(1);
                    priceRangePanel3.refreshDisplay();
                    return;
                }
                return;
            case 3:
                PriceRangePanel priceRangePanel4 = this.panel;
                // Both "+10" and "10" count as the top, so the guard holds whichever form is
                // stored and Integer.parseInt is never asked to read the top value.
                if (!((String) priceRangePanel4.frontSpeedValue_t).equals("+10") && !((String) priceRangePanel4.frontSpeedValue_t).equals("10")) {
                    priceRangePanel4.frontSpeedValue_t = (Integer.parseInt((String) priceRangePanel4.frontSpeedValue_t) + 1) + "";
                    // The top is kept in its "+10" form. From "9" the sum 10 gives "10", which is
                    // rewritten to "+10".
                    if (((String) priceRangePanel4.frontSpeedValue_t).equals("10")) {
                        priceRangePanel4.frontSpeedValue_t = "+10";
                    }
                    priceRangePanel4.adjustBounds(1);
                    priceRangePanel4.refreshDisplay();
                    return;
                }
                return;
            case 4:
                PriceRangePanel priceRangePanel5 = this.panel;
                // A click on a section that is already expanded only collapses it.
                if (((ExpandableLayout) priceRangePanel5.expandableLayout).isExpanded()) {
                    priceRangePanel5.collapsePanel();
                    return;
                }
                // Collapse the other sections before expanding this one
                SearchPanels searchPanels = (SearchPanels) priceRangePanel5.screen;
                searchPanels.delayTimer.collapseAndSetIcon();
                searchPanels.durationTimer.collapseAndSetIcon();
                searchPanels.priceSlider.collapseAndSetIconB();
                searchPanels.distanceSlider.collapse();
                searchPanels.sortPanel.collapsePanel();
                searchPanels.timeSlider.collapseAndSetIcon();
                searchPanels.searchInput.cancel();
                searchPanels.fadeTimer.collapseAndSetIconA();
                searchPanels.pulseTimer.collapseAndSetIconC();
                // Before the animated expand, the icon view is given a fixed drawable through
                // ImageLoader.
                ImageView unlimitedIcon = (ImageView) priceRangePanel5.unlimited;
                ImageLoader.setImage(priceRangePanel5.activity, 2131231830, unlimitedIcon);
                ((ExpandableLayout) priceRangePanel5.expandableLayout).setExpanded(true, true);
                return;
            default:
                PriceRangePanel priceRangePanel6 = this.panel;
                // Restores the full range without calling adjustBounds; only the display is
                // refreshed.
                priceRangePanel6.rightSpeedValue_t = "-1";
                priceRangePanel6.frontSpeedValue_t = "+10";
                priceRangePanel6.refreshDisplay();
                return;
        }
    }
}
