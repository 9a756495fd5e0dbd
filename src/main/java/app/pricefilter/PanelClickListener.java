/*
 * Handles the three SearchPanels controls wired in setupListeners. Indices 0 and 1 (the info
 * button and the top sheet) reset the chip controller's filters, while any other index resets
 * every panel's values. Each case then collapses all the panels with stopAll.
 */
package app.pricefilter;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final int index;
    public final SearchPanels owner;

    public PanelClickListener(SearchPanels searchPanels, int i) {
        this.index = i;
        this.owner = searchPanels;
    }

    @Override
    public final void onClick(View view){
        switch (this.index) {
            case 0:
                SearchPanels searchPanels = owner;
                searchPanels.inputController.resetFilters();
                searchPanels.stopAll();
                return;
            case 1:
                SearchPanels searchPanels2 = owner;
                searchPanels2.inputController.resetFilters();
                searchPanels2.stopAll();
                return;
            default:
                SearchPanels searchPanels3 = owner;
                searchPanels3.resetState();
                searchPanels3.stopAll();
                return;
        }
    }
}
