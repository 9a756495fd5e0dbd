/*
 * Runnable whose mode field picks one of three steps for the listing card at a position in the
 * static ListingsAdapter.items list. Mode 0 posts a mode 1 copy of itself to the activity's UI
 * thread, and if that post throws it posts a mode 2 copy instead. Mode 1 loads the item's image
 * into the holder's photo. Any other mode requests the estate by id and then sizes the photo from
 * the activity.
 */
package app.listing3;

import android.app.Activity;

import app.velretor.api.VelretorApi;
import app.search.ui.CacheStrategy;
import app.cards.ListingItem;
import request.ImageRequest;
import app.images.ImageLoader;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.bumptech.glide.Priority;

public final class ResultTask implements Runnable {
    public final int mode;
    public final ListingsAdapter owner;
    public final int position;
    public final ListingCardHolder holder;

    /**
     * The int i is the list position and the last argument is the mode, so callers must pass them
     * in that order.
     */
    public ResultTask(ListingsAdapter listingsAdapter, int i, ListingCardHolder listingCardHolder, int t) {
        this.mode = t;
        this.owner = listingsAdapter;
        this.position = i;
        this.holder = listingCardHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int i = this.position;
                ListingCardHolder listingCardHolder = this.holder;
                ListingsAdapter adapter = this.owner;
                Activity activity = adapter.activity;
                try {
                    activity.runOnUiThread(new ResultTask(adapter, i, listingCardHolder, 1));
                } catch (Exception e) {
                    activity.runOnUiThread(new ResultTask(adapter, i, listingCardHolder, 2));
                }
                break;
            }
            case 1: {
                ListingsAdapter listingsAdapter = this.owner;
                MainActivity mainActivity = listingsAdapter.activity;
                // Without an activity no image load starts and the task ends without any effect.
                if (mainActivity != null) {
                    // Placeholder and error use the same drawable; the listener added here
                    // receives the position, the adapter and the holder for when the load
                    // completes.
                    ImageLoader.load(mainActivity, ((ListingItem) ListingsAdapter.items.get(this.position)).imageUrl, (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholder((int) R.drawable.placeholder_image_error)).error((int) R.drawable.placeholder_image_error)).diskCacheStrategy(CacheStrategy.DEFAULT)).priority(Priority.HIGH)).addListener(new ListingImageCallback(this.position, 0, listingsAdapter, this.holder)).into(this.holder.photo);
                    break;
                }
                break;
            }
            default: {
                ListingsAdapter adapter = this.owner;
                adapter.getClass();
                int estateId = ((ListingItem) ListingsAdapter.items.get(this.position)).id;
                ListingCardHolder listingCardHolder2 = this.holder;
                ResultCallback cb = new ResultCallback(adapter, listingCardHolder2);
                MainActivity mainActivity2 = adapter.activity;
                // The photo sizing below runs right after the request is sent, without waiting for
                // the ResultCallback to receive the response.
                VelretorApi.loadEstate(mainActivity2, estateId, cb);
                if (listingCardHolder2.photo != null) {
                    int width = mainActivity2.sizes[0];
                    listingCardHolder2.photo.getLayoutParams().width = width;
                    int height = mainActivity2.sizes[2];
                    listingCardHolder2.photo.getLayoutParams().height = height;
                    return;
                }
                break;
            }
        }
    }
}
