/*
 * Loads a listing photo in two hops. A task built with mode 0 runs off the UI thread and posts a
 * copy of itself with mode 1 to the activity's UI thread. The mode-1 run then builds a Glide
 * request and loads url into the holder's photo view. The request uses one drawable as both
 * placeholder and error image, caches with strategy ALL at high priority, and reports to
 * TextColorCallback, which recolors the row's text to match the outcome.
 */
package app.listing3;

import app.cards.ListingItem;
import request.ImageRequest;
import app.search.ui.CacheStrategy;

import com.velretor.velretor.MainActivity;

public final class ImageLoadTask implements Runnable {
    public final int mode;
    public final app.listing2.ListingAdapter controller;
    public final String url;
    public final int position;
    public final ListingHolder holder;

    public ImageLoadTask(app.listing2.ListingAdapter controller, int position, String url, ListingHolder holder, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.position = position;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int position = this.position;
                final String url = this.url;
                final ListingHolder holder = this.holder;
                app.listing2.ListingAdapter controller = this.controller;
                try {
                    // Any exception from posting, such as a missing activity, is swallowed, and
                    // the photo is then never loaded.
                    controller.activity.runOnUiThread(new ImageLoadTask(controller, position, url, holder, 1));
                } catch (Exception ex) {
                }
                return;
            }
            default: {
                app.listing2.ListingAdapter controller = this.controller;
                MainActivity activity = controller.activity;
                // A holder recycled for another position since this bind keeps that bind's photo.
                if (activity != null && this.holder.getBindingAdapterPosition() == this.position) {
                    ((ListingItem) controller.items.get(this.position)).getClass();
                    // The request is built step by step, each call's result serving as the base
                    // for the next, so every setting ends up on the final request.
                    com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.HIGH;
                    CacheStrategy cacheStrategy = CacheStrategy.ALL;
                    ImageRequest defaultRequest = new ImageRequest().defaults();
                    ImageRequest placeholderRequest = defaultRequest
                            .placeholder(2131231749)
                            .error(2131231749);
                    ImageRequest cachedRequest = placeholderRequest.cacheStrategy(cacheStrategy);
                    ImageRequest request = cachedRequest.priority(priority);
                    // Glide loads into the holder's photoView directly, so the holder must still
                    // show this position, as checked above, for the picture to land on the right
                    // row.
                    com.bumptech.glide.Glide.with(activity).load(this.url).apply(request)
                            .listener(new TextColorCallback(this.controller, this.holder)).into(this.holder.photoView);
                }
            }
        }
    }
}
