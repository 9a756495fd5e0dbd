/*
 * Loads the main photo of one ListingAdapter3 favourite card: kind 0 posts kind 1 to the UI
 * thread, or posts kind 3 if that throws, and every kind other than 0 runs the same image request.
 * The image URL is built from the listing id in the static favoriteIds list, and ImageLoadListener
 * kind 0 switches to the aerial photo when the load fails.
 */
package app.listing3;

import android.app.Activity;

import app.cards.ListingDetails;
import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Priority;
import app.images.ImageLoader;
import app.search.ui.CacheStrategy;
import request.ImageRequest;

import java.util.ArrayList;

public final class PhotoLoadTask implements Runnable {
    public final int kind;
    public final ListingAdapter3 owner;
    public final int position;
    public final ListingDetails listing;
    public final ListingViewHolder2 holder;

    public PhotoLoadTask(ListingAdapter3 listingAdapter3, int i, ListingDetails listingDetails, ListingViewHolder2 listingViewHolder2, int i2) {
        this.kind = i2;
        this.owner = listingAdapter3;
        this.position = i;
        this.listing = listingDetails;
        this.holder = listingViewHolder2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Background step: hand the actual loading over to the UI thread.
                int i = this.position;
                ListingDetails listingDetails = this.listing;
                ListingViewHolder2 listingViewHolder2 = this.holder;
                ListingAdapter3 listingAdapter3 = this.owner;
                Activity activity = listingAdapter3.activity;
                try {
                    activity.runOnUiThread(new PhotoLoadTask(listingAdapter3, i, listingDetails, listingViewHolder2, 1));
                    return;
                } catch (Exception unused) {
                    // Kind 3 also lands in the default branch, so this retry issues the same
                    // request.
                    activity.runOnUiThread(new PhotoLoadTask(listingAdapter3, i, listingDetails, listingViewHolder2, 3));
                    return;
                }
            default:
                ListingAdapter3 listingAdapter32 = this.owner;
                MainActivity mainActivity = listingAdapter32.activity;
                // Skipped when the adapter has no activity to act as the loader's context.
                if (mainActivity != null) {
                    ArrayList arrayList = ListingAdapter3.favoriteIds;
                    int i2 = this.position;
                    ListingViewHolder2 listingViewHolder22 = this.holder;
                    ImageLoader.load(mainActivity,
                            "https://i.listings.example/dk/q50/999x/" + ((Integer) arrayList.get(i2)).intValue() / 10 + "/"
                            + ListingAdapter3.favoriteIds.get(i2) + "-1.jpg",
                            (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholder(2131231748))
                            .error(2131231748)).diskCacheStrategy(CacheStrategy.DEFAULT)).priority(Priority.HIGH))
                            .listener(new ImageLoadListener(listingAdapter32, this.listing, listingViewHolder22, 0)).into(listingViewHolder22.photo);
                }
                return;
        }
    }
}
