/*
 * Loads an image URL into an ImageView with Glide and makes sure the load itself happens on the UI
 * thread. Mode 0 performs the load directly. Any other mode posts a new mode-0 task with the same
 * URL and view through the activity's runOnUiThread, so such a task can be run from any thread.
 */
package app.listing3;

import android.widget.ImageView;

import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import app.images.ImageLoader;
import request.ImageRequest;
import app.search.ui.CacheStrategy;

public final class ImageLoadTask2 implements Runnable {
    public final SearchResultAdapter owner;

    public final String url;
    public final ImageView target;
    public final int mode;

    public ImageLoadTask2(SearchResultAdapter owner, String url, ImageView target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.url = url;
        this.target = target;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                MainActivity activity = this.owner.activity;
                // With no activity on the adapter, no load happens.
                if (activity != null) {
                    // The options are the same drawable for placeholder and error, default disk
                    // caching and high priority, applied before the target view is set.
                    ImageRequest request = (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholder(2131231748))
                            .error(2131231748))
                            .diskCacheStrategy(CacheStrategy.DEFAULT))
                            .priority(Priority.HIGH);

                    RequestManager requests = Glide.with(activity);
                    requests.load(this.url).apply(request).into(this.target);
                }
                    break;
            default:
                String imgUrl = this.url;
                ImageView imgView = this.target;

                this.owner.getClass();

                // Exceptions from posting, such as a missing activity, are swallowed, and the
                // image is then not loaded.
                try {
                    this.owner.activity.runOnUiThread(new ImageLoadTask2(owner, imgUrl, imgView, 0));
                } catch (Exception e) {
                }
        }
    }
}
