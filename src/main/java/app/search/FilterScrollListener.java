/*
 * On each notification, nudges the owning YearRangeController with 1 when kind is 0 and with 2 for
 * any other kind.
 */
package app.search;

import app.map.ActionCallback;

public final class FilterScrollListener implements ActionCallback {
    public final int kind;
    public final YearRangeController owner;

    public FilterScrollListener(YearRangeController container, int type) {
        this.kind = type;
        this.owner = container;
    }

    @Override
    public final void notifyListener() {
        switch (kind) {
            case 0:
                owner.nudge(1);
                break;
            default:
                owner.nudge(2);
        }
    }
}
