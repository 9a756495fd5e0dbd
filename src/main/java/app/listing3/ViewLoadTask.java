/*
 * Hops to the UI thread like a two-pass Runnable: the first run posts this same object, and the
 * second loads the item's imageUrl through ImageLoader into holder.photoView. kind picks the Glide
 * listener. 1 gets a ListingImageCallback for this position and adapter; any other value gets an
 * ImageLoadCallback carrying the kind. The item is looked up only on the UI pass, so it reflects
 * the list at that moment.
 */
package app.listing3;

import app.cards.ListingItem;
import app.images.ImageLoader;
import app.search.ui.CacheStrategy;
import com.bumptech.glide.Priority;
import com.velretor.velretor.MainActivity;
import request.ImageRequest;

/**
 * Loads the photo of the feed item at position into a ListViewHolder; started on a plain thread,
 * it posts the Glide request to the UI thread. Kind 1 is a listing row: a failed photo falls back
 * to the aerial photo (ListingImageCallback type 1). Kind 2 is a row with an overlay: the overlay
 * is dimmed when the photo arrives and the cards swap when it fails (ImageLoadCallback kind 2).
 * The item is read at position when the request is made.
 */
public final class ViewLoadTask implements Runnable {
    public final ListingAdapter adapter;
    public final int position;
    public final ListViewHolder holder;
    public final int kind;
    private boolean onUiThread;

    public ViewLoadTask(ListingAdapter adapter, int position, ListViewHolder holder, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.adapter.activity;
        if (activity == null) {
            return;
        }
        if (!this.onUiThread) {
            this.onUiThread = true;
            activity.runOnUiThread(this);
            return;
        }
        // The entry at position must be a ListingItem or the cast throws ClassCastException; a
        // position past the end throws IndexOutOfBoundsException.
        ListingItem item = (ListingItem) this.adapter.items.get(this.position);
        // The same drawable is used as placeholder and as error image, with high priority and the
        // default disk caching.
        ImageRequest request = new ImageRequest().defaults().placeholder(2131231748).error(2131231748)
                .diskCacheStrategy(CacheStrategy.DEFAULT).priority(Priority.HIGH);
        if (this.kind == 1) {
            ImageLoader.load(activity, item.imageUrl, request)
                    .listener(new ListingImageCallback(this.position, 1, this.adapter, this.holder)).into(this.holder.photoView);
        } else {
            ImageLoader.load(activity, item.imageUrl, request)
                    .listener(new ImageLoadCallback(this.holder, this.kind)).into(this.holder.photoView);
        }
    }
}
