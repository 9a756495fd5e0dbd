/*
 * Posts itself to the activity's UI thread on its first run and, on the second run, asks Glide for
 * the item's logo as a bitmap. That bitmap goes to a BitmapTarget of kind 0 for the row in holder.
 * onUiThread records that the hop was made, so one instance must be started once from outside and
 * then only by runOnUiThread. When the adapter has no activity, either pass stops without loading.
 */
package app.listing3;

import app.cards.ListingItem;
import app.images.ImageLoader;
import app.search.ui.CacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velretor.velretor.MainActivity;
import request.ImageRequest;

/**
 * Loads the logo of a feed item that has a subtitle (the agent's domain logo) as a bitmap and
 * fits it into the row's footer beside the subtitle (BitmapTarget kind 0); started on a plain
 * thread, it posts the Glide request to the UI thread.
 */
public final class ImageTask implements Runnable {
    public final ListingAdapter adapter;
    public final ListingItem item;
    public final ListViewHolder holder;
    public final int kind;
    private boolean onUiThread;

    public ImageTask(ListingAdapter adapter, ListingItem item, ListViewHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.adapter.activity;
        if (activity == null) {
            return;
        }
        // The activity is checked again on the UI pass because it may be gone by the time the
        // posted run is reached.
        if (!this.onUiThread) {
            this.onUiThread = true;
            activity.runOnUiThread(this);
            return;
        }
        String url = ImageLoader.concat(new StringBuilder("https://i.listings.example/dk/bcdn/files/app-ui/modules/agent/domain-logo-"),
                this.item.logo, ".png");
        ImageRequest request = new ImageRequest().defaults().diskCacheStrategy(CacheStrategy.DEFAULT).priority(Priority.HIGH);
        Glide.with(activity).asBitmap().load(url).apply(request).into(new BitmapTarget(this.adapter, this.holder, 0));
    }
}
