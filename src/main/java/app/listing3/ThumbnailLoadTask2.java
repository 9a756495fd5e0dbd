/*
 * Loads the main photo of one SaleHolder row: kind 0 posts kind 1 to the UI thread, or a
 * TaskRunnable of kind 22 for the holder if posting throws, and kind 1 reads the row's photo URL
 * from the adapter's items and loads it. An empty URL switches the row's layouts instead of
 * requesting anything, and ListingImageCallback kind 3 receives the outcome of a real load.
 */
package app.listing3;

import android.app.Activity;

import app.cards.ListingItem;
import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Priority;
import app.images.ImageLoader;
import app.listing2.ListingAdapter;
import app.search.ui.CacheStrategy;
import request.ImageRequest;
import app.compose.host.TaskRunnable;

public final class ThumbnailLoadTask2 implements Runnable {
    public final int kind;
    public final ListingAdapter host;
    public final int position;
    public final SaleHolder holder;

    public ThumbnailLoadTask2(ListingAdapter listingAdapter, int i, SaleHolder saleHolder, int i2) {
        this.kind = i2;
        this.host = listingAdapter;
        this.position = i;
        this.holder = saleHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Background step: hand the actual loading over to the UI thread.
                int i = this.position;
                SaleHolder saleHolder = this.holder;
                ListingAdapter listingAdapter = this.host;
                Activity activity = listingAdapter.activity;
                try {
                    activity.runOnUiThread(new ThumbnailLoadTask2(listingAdapter, i, saleHolder, 1));
                    return;
                } catch (Exception unused) {
                    // This fallback also runs on the UI thread, through TaskRunnable rather than
                    // this class.
                    activity.runOnUiThread(new TaskRunnable(saleHolder, 22));
                    return;
                }
            default:
                ListingAdapter listingAdapter2 = this.host;
                MainActivity mainActivity = listingAdapter2.activity;
                // A holder recycled for another position since this bind keeps that bind's photo.
                if (mainActivity != null && this.holder.getBindingAdapterPosition() == this.position) {
                    // position was captured at bind time, and the check above ensures items is
                    // read for the row this holder still shows.
                    int i2 = this.position;
                    String str = ((ListingItem) listingAdapter2.items.get(i2)).photoUrl;
                    SaleHolder saleHolder2 = this.holder;
                    // An empty URL skips the image request entirely; only the layout visibility
                    // changes.
                    if (str.isEmpty()) {
                        saleHolder2.photoLayout.setVisibility(0);
                        saleHolder2.placeholderLayout.setVisibility(8);
                    } else {
                        // Same options as the other loaders: one drawable for placeholder and
                        // error, default disk caching, high priority.
                        ImageLoader.load(mainActivity, str,
                                (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholder(2131231748))
                                .error(2131231748)).diskCacheStrategy(CacheStrategy.DEFAULT)).priority(Priority.HIGH))
                                .listener(new ListingImageCallback(i2, 3, listingAdapter2, saleHolder2))
                                .into(saleHolder2.photo);
                    }
                }
                return;
        }
    }
}
