/*
 * Routes clicks to a filter panel controller: indices 0 and 1 fall out of the switch to
 * onHeaderClick, and every other index toggles the expanded state. The clicked view is not used.
 */
package app.search;

import android.view.View;

public final class PanelClickListener
implements View.OnClickListener {
    public final int index;
    public final FilterPanelController owner;

    public PanelClickListener(FilterPanelController filterPanelController, int n) {
        this.index = n;
        this.owner = filterPanelController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            default: {
                this.owner.toggleExpanded();
                return;
            }
            case 0: 
            case 1: 
        }
        this.owner.onHeaderClick();
    }
}
