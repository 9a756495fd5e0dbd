/*
 * ActionCallback that, once notified, makes its ListingAdapter3 insert the pending listing; both
 * kinds end in the same addListingAt call with the stored position.
 */
package app.listing3;

import android.view.View;

import app.map.ActionCallback;

public final class ItemActionCallback implements ActionCallback {
    public final int kind;
    public final ListingAdapter3 owner;
    public final int position;
    public final View view;

    public ItemActionCallback(ListingAdapter3 listingAdapter3, int i, View view, int i2) {
        this.kind = i2;
        this.owner = listingAdapter3;
        this.position = i;
        this.view = view;
    }

    @Override
    public final void notifyListener() {
        switch (kind) {
            case 0:
                // addListingAt places the row at the app's start index, so the position passed
                // here does not decide where it lands.
                owner.addListingAt(position);
                return;
            default:
                owner.addListingAt(position);
                return;
        }
    }
}
