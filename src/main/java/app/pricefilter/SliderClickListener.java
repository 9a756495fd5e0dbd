/*
 * Handles clicks for an N1_2 holder by treating its field h as a FilterPanelController and its
 * field d as a PriceRangeFilter. Indices 0 and 1 only reset the controller's filters. Any other
 * index first sets the price range back to 0 through 25,000,000 and refreshes the labels, then
 * resets the filters. The getClass calls only dereference the cast price filter.
 */
package app.pricefilter;

import android.view.View;

import app.panels.N1_2;

// Click listener for sliders / filter UI

public final class SliderClickListener implements View.OnClickListener {
    public final int index;
    public final N1_2 owner;

    public SliderClickListener(N1_2 holder, int i) {
        this.index = i;
        this.owner = holder;
    }

    @Override
    public final void onClick(View view) {  
        // Every case resets the filters; the default case resets the price range first
        switch (index) {
            case 0:
                // Both casts throw ClassCastException if h or d holds some other type.
                FilterPanelController inputController = (FilterPanelController) owner.h;
                inputController.resetFilters();
                PriceRangeFilter priceRangeFilter = (PriceRangeFilter) owner.d;
                priceRangeFilter.getClass();
                return;
            case 1:
                FilterPanelController inputController2 = (FilterPanelController) owner.h;
                inputController2.resetFilters();
                PriceRangeFilter priceRangeFilter2 = (PriceRangeFilter) owner.d;
                priceRangeFilter2.getClass();
                return;
            default:
                // reset slider min/max
                PriceRangeFilter slider = (PriceRangeFilter) owner.d;
                slider.minPrice = 0L;
                // 25,000,000 is the same upper bound that SliderFocusListener shows as "-".
                slider.maxPrice = 25000000L;
                slider.refreshLabels();
                FilterPanelController inputController3 = (FilterPanelController) owner.h;
                inputController3.resetFilters();
                PriceRangeFilter priceRangeFilter3 = (PriceRangeFilter) owner.d;
                priceRangeFilter3.getClass();
                return;
        }
    }
}
