/*
 * Routes clicks to a YearRangeController by kind: kinds 0 and 1 call toggle, and every other kind
 * calls updateExpansion.
 */
package app.search;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    public final YearRangeController owner;

    /**
     * kind is fixed at construction and picks the action for every later click.
     */
    public FilterClickListener(YearRangeController container, int type) {
        this.kind = type;
        this.owner = container;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                owner.toggle();
                break;
            case 1:
                owner.toggle();
                break;
            case 2:
                owner.updateExpansion();
                break;
            default:
                owner.updateExpansion();
        }
    }
}
