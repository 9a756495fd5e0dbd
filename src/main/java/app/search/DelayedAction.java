/*
 * Callback that nudges the filter panel's wheel when notified. Id 0 passes 1 to nudgeWheel and any
 * other id passes 2.
 */
package app.search;

import app.map.ActionCallback;

public final class DelayedAction
implements ActionCallback {
    public final int id;
    public final FilterPanelController controller;

    public DelayedAction(FilterPanelController controller, int n) {
        this.id = n;
        this.controller = controller;
    }

    @Override
    public final void notifyListener() {
        // The id only chooses the argument to nudgeWheel; the controller may be shared by several
        // instances.
        switch (this.id) {
            default: {
                FilterPanelController filterPanelController = this.controller;
                filterPanelController.nudgeWheel(2);
                return;
            }
            case 0: 
        }
        FilterPanelController filterPanelController = this.controller;
        filterPanelController.nudgeWheel(1);
    }
}
