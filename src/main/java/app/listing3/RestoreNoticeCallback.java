/*
 * Forwards the notice's action to ListingAdapter.removeItem with the position captured when the
 * notice was built. The view is kept alongside but is not touched here.
 */
package app.listing3;

import android.view.View;

import app.map.ActionCallback;

/**
 * Action of the notice shown after a hidden listing was put back into the feed: tapping it hides
 * the listing at position again through the adapter.
 */
public final class RestoreNoticeCallback implements ActionCallback {
    public final ListingAdapter adapter;
    public final int position;
    public final View view;

    public RestoreNoticeCallback(ListingAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void notifyListener() {
        this.adapter.removeItem(this.position);
    }
}
