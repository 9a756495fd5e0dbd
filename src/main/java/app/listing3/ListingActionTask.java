/*
 * Loads the thumbnail for one ListingAdapter4 row in steps chosen by kind: kind 0 posts kind 1 to
 * the activity's UI thread, and if posting throws it posts kind 2 instead. Kind 1 loads the
 * listing's thumbnail URL through ImageLoader into the holder, while kind 2 requests the aerial
 * photo and resizes the thumbnail to the activity's stored sizes. Listings are read from the
 * static ListingAdapter4.listings at the stored position when each step runs.
 */
package app.listing3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.velretor.api.VelretorApi;
import app.velretor.api.TaskDispatcher;
import app.cards.ListingItem;
import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Priority;
import app.images.ImageLoader;
import app.search.ui.CacheStrategy;
import request.ImageRequest;

public final class ListingActionTask implements Runnable {
    /**
     * 0 starts the chain, 1 loads the thumbnail, and any other value takes the aerial-photo path.
     */
    public final int kind;
    public final ListingAdapter4 owner;
    public final int position;
    public final ListingViewHolder3 holder;

    public ListingActionTask(ListingAdapter4 listingAdapter4, int i, ListingViewHolder3 listingViewHolder3, int i2) {
        this.kind = i2;
        this.owner = listingAdapter4;
        this.position = i;
        this.holder = listingViewHolder3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Background step: load on the UI thread, or fall back to the aerial photo.
                int i = this.position;
                ListingViewHolder3 listingViewHolder3 = this.holder;
                ListingAdapter4 listingAdapter4 = this.owner;
                Activity activity = listingAdapter4.activity;
                try {
                    activity.runOnUiThread(new ListingActionTask(listingAdapter4, i, listingViewHolder3, 1));
                    return;
                } catch (Exception unused) {
                    // Kind 2 reaches the default branch, which is the aerial-photo fallback.
                    activity.runOnUiThread(new ListingActionTask(listingAdapter4, i, listingViewHolder3, 2));
                    return;
                }
            case 1:
                ListingAdapter4 listingAdapter41 = this.owner;
                MainActivity mainActivity = listingAdapter41.activity;
                // Nothing is loaded when the adapter has no activity, since ImageLoader needs it
                // as context.
                if (mainActivity != null) {
                    int i2 = this.position;
                    ListingViewHolder3 listingViewHolder31 = this.holder;
                    // One drawable serves as both the loading placeholder and the error image,
                    // with default disk caching and high priority; ListingImageCallback kind 4
                    // receives the outcome.
                    ImageLoader.load(mainActivity, ((ListingItem) ListingAdapter4.listings.get(i2)).thumbnailUrl,
                            (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholder(2131231748))
                            .error(2131231748)).diskCacheStrategy(CacheStrategy.DEFAULT)).priority(Priority.HIGH))
                            .listener(new ListingImageCallback(i2, 4, listingAdapter41, listingViewHolder31)).into(listingViewHolder31.thumbnail);
                }
                return;
            default:
                ListingAdapter4 listingAdapter42 = this.owner;
                listingAdapter42.getClass();
                // Uses the listing's aerialId rather than its thumbnail URL, passing dispatcher
                // code 18 with the adapter and holder.
                VelretorApi.loadAerialPhoto(listingAdapter42.activity, ((ListingItem) ListingAdapter4.listings.get(this.position)).aerialId, new TaskDispatcher(18, listingAdapter42, this.holder));
                View view = this.holder.thumbnail;
                // Without a thumbnail view there is nothing to resize, so the step ends after the
                // aerial request.
                if (view == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                MainActivity mainActivity3 = listingAdapter42.activity;
                // Width from sizes[0] and height from sizes[2], the same pair ListingAdapter3
                // cards use for their photo.
                layoutParams.width = mainActivity3.sizes[0];
                this.holder.thumbnail.getLayoutParams().height = mainActivity3.sizes[2];
                return;
        }
    }
}
