/*
 * Runnable that loads a listing's main photo into a ListingViewHolder in two stages chosen by
 * type. Type 0 hands the work to a type 1 copy on the activity's UI thread. If that posting
 * throws, it posts a LogoLoadTask of type 0 instead, which requests the aerial photo by the
 * details' photoId. Type 1 builds the photo URL from the listing id and loads it into the holder's
 * photo with an ImageLoadListener attached.
 */
package app.listing3;

import android.app.Activity;

import app.cards.ListingDetails;
import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.images.ImageLoader;

public final class ImageLoadTask3 implements Runnable {

    public final int type;

    public final ListingAdapter2 adapter;

    public final int listingId;

    public final ListingDetails details;

    public final ListingViewHolder holder;

    public ImageLoadTask3(ListingAdapter2 listingAdapter, int listingId, ListingDetails estate, ListingViewHolder listingViewHolder, int type) {
        this.type = type;
        this.adapter = listingAdapter;
        this.listingId = listingId;
        this.details = estate;
        this.holder = listingViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // posts the photo load to the UI thread, falling back to the logo loader
                ListingAdapter2 listingAdapter = this.adapter;
                Activity activity = listingAdapter.activity;
                try {
                    // The copy keeps the same adapter, id, details and holder, so the type 1 run
                    // works on the same listing and card.
                    activity.runOnUiThread(new ImageLoadTask3(listingAdapter, this.listingId, this.details, this.holder, 1));
                } catch (Exception unused) {
                    LogoLoadTask logoLoadTask = new LogoLoadTask(listingAdapter, this.details, this.holder, 0);
                    activity.runOnUiThread(logoLoadTask);
                }
                return;
            default:
                ListingViewHolder listingViewHolder = this.holder;
                ListingAdapter2 listingAdapter2 = this.adapter;
                MainActivity mainActivity = listingAdapter2.activity;
                // Without an activity no request is made, and the photo view keeps whatever it
                // showed before.
                if (mainActivity != null) {
                    int id = this.listingId;
                    // Integer division gives the folder: id 1234 becomes folder 123 and file
                    // 1234-1.jpg. The same resource serves as both the placeholder and the error
                    // image, every form of the result is cached on disk, and the load runs at high
                    // priority.
                    ImageLoader.load(mainActivity, "https://images.example/dk/q50/999x/" + (id / 10) + "/" + id + "-1.jpg",
                            ImageLoader.defaultOptions().placeholder(2131231748).error(2131231748).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH))
                            .listener(new ImageLoadListener(listingAdapter2, this.details, listingViewHolder, 1)).into(listingViewHolder.photo);
                }
                return;
        }
    }
}
