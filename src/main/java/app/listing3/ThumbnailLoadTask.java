package app.listing3;

import android.app.Activity;

import app.cards.ListingItem;
import app.images.ImageLoader;
import request.ImageRequest;
import app.search.ui.CacheStrategy;
import app.work.RetryTask;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

/**
 * Two-step thumbnail load like ImageLoadTask: mode 0 moves to the UI thread, and any other mode
 * starts the request for the item's imageUrl.
 */
public final class ThumbnailLoadTask implements Runnable {
    public final int mode;
    public final app.listing2.ListingAdapter controller;
    public final int position;
    public final ListingHolder holder;

    public ThumbnailLoadTask(int position, int mode, app.listing2.ListingAdapter controller, ListingHolder holder) {
        this.mode = mode;
        this.controller = controller;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int position = this.position;
                final ListingHolder holder = this.holder;
                final app.listing2.ListingAdapter controller = this.controller;
                Activity activity = controller.activity;
                try {
                    // If posting the load fails, a RetryTask is posted instead through the same
                    // activity. If the failure came from a null activity, this second call throws
                    // as well and is not caught.
                    activity.runOnUiThread(new ThumbnailLoadTask(position, 1, controller, holder)); // run the part 2
                } catch (Exception ex) {
                    activity.runOnUiThread(new RetryTask(controller, position, holder, 2));
                }
                return;
            }
            default: {
                app.listing2.ListingAdapter controller = this.controller;
                MainActivity activity = controller.activity;
                // Without an activity there is nothing to load into, so the request is skipped, as
                // it is for a holder recycled for another position since this bind.
                if (activity == null || this.holder.getBindingAdapterPosition() != this.position) {
                    return;
                }
                ArrayList items = controller.items;
                int position = this.position;
                com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.HIGH;
                CacheStrategy cacheStrategy = CacheStrategy.ALL;
                ImageRequest defaultRequest = ImageLoader.defaultOptions(); // skaber et imageRequest objekt
                ImageRequest placeholderRequest = defaultRequest.placeholder(2131231748);
                ImageRequest errorRequest = placeholderRequest.error(2131231748);
                ImageRequest cachedRequest = errorRequest.cacheStrategy(cacheStrategy);
                ImageRequest request = cachedRequest.priority(priority);
                ImageLoader.load(activity, ((ListingItem) items.get(position)).imageUrl, request)
                        .listener(new ListingImageCallback(position, 2, this.controller, this.holder)).into(this.holder.photoView);
            }
        }
    }
}
