/*
 * Forwards an action notification to the owning filter controller, calling stepLaytimeWheel with 1
 * for index 0 and with 2 for any other index.
 */
package app.search;

import app.map.ActionCallback;

public final class FilterActionCallback
implements ActionCallback {
    public final SearchFilterController owner;
    public final int index;

    public FilterActionCallback(SearchFilterController searchFilterController, int n) {
        this.index = n;
        this.owner = searchFilterController;
    }

    @Override
    public final void notifyListener() {
        switch (this.index) {
            default: {
                this.owner.stepLaytimeWheel(2);
                return;
            }
            case 0: 
        }
        this.owner.stepLaytimeWheel(1);
    }
}
