/*
 * Opens or closes the filter panel's dragging sheet on a click: mode 0 expands it, and any other
 * mode collapses it.
 */
package app.pricefilter;

import android.view.View;

public final class PanelClickListener2 implements View.OnClickListener {
    public final int mode;
    public final FilterPanelController panel;

    public PanelClickListener2(FilterPanelController panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // The mode is fixed at construction, so each button gets its own listener.
        switch (this.mode) {
            case 0:
                FilterPanelController filterPanelController = this.panel;
                filterPanelController.draggingPanel.expand();
                return;
            default:
                FilterPanelController filterPanelController2 = this.panel;
                filterPanelController2.draggingPanel.collapse();
                return;
        }
    }
}
