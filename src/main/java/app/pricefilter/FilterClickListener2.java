/*
 * Reacts to clicks on a range filter's controls, with the behaviour picked by the action number
 * given at construction. Action 0 toggles the holder's expandable section, and before opening it
 * collapses each sibling panel on the shared search screen so that only this one is open. Every
 * other action resets the range to its full span and saves it.
 */
package app.pricefilter;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoader;

public final class FilterClickListener2 implements View.OnClickListener {
    public final int action;

    public final RangeFilterHolder holder;

    public FilterClickListener2(RangeFilterHolder rangeFilterHolder, int i) {
        this.action = i;
        this.holder = rangeFilterHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        RangeFilterHolder rangeFilterHolder = this.holder;
        switch (i) {
            case 0:
                if (rangeFilterHolder.expandableLayout.isExpanded()) {
                    rangeFilterHolder.collapseAndSetIcon();
                    return;
                } else {
                    // Close the other panels before expanding this one.
                    SearchPanels searchPanels = rangeFilterHolder.screen;
                    searchPanels.distanceSlider.collapse();
                    searchPanels.durationTimer.collapseAndSetIcon();
                    searchPanels.priceSlider.collapseAndSetIconB();
                    searchPanels.ageRange.collapsePanel();
                    searchPanels.sortPanel.collapsePanel();
                    searchPanels.timeSlider.collapseAndSetIcon();
                    searchPanels.searchInput.cancel();
                    searchPanels.fadeTimer.collapseAndSetIconA();
                    searchPanels.pulseTimer.collapseAndSetIconC();
                    ImageView imageView = rangeFilterHolder.arrowIcon;
                    ImageLoader.loadIcon(rangeFilterHolder.activity, 2131231830, imageView);
                    // The second argument asks the library to animate the expansion; the arrow
                    // icon is swapped first so that it already shows the open state when the
                    // animation runs.
                    rangeFilterHolder.expandableLayout.setExpanded(true, true);
                    return;
                }
            default:
                // PriceFocusListener stores 10000 as the open upper end and shows it as "-", so
                // these two values restore the full range before refreshAndSave persists it.
                rangeFilterHolder.minValue = 0;
                rangeFilterHolder.maxValue = 10000;
                rangeFilterHolder.refreshAndSave();
                return;
        }
    }
}
