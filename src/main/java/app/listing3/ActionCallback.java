/*
 * Relays a notification from the map callback interface to the owning ListingsAdapter by calling
 * its insertPending; both branches of the mode switch make that same call.
 */
package app.listing3;

import android.view.View;

public final class ActionCallback implements app.map.ActionCallback {
    public final int mode;
    public final ListingsAdapter owner;
    public final View view;

    public ActionCallback(ListingsAdapter listingsAdapter, int i, View view2, int t) {
        this.mode = t;
        this.owner = listingsAdapter;
        this.view = view2;
    }

    @Override
    public final void notifyListener() {
        switch (this.mode) {
            case 0:
                this.owner.insertPending();
                break;
            default:
                this.owner.insertPending();
                break;
        }
    }
}
