/*
 * Adapts Glide's bitmap target to two abstract callbacks: a ready bitmap goes to onLoaded, and a
 * cleared load goes to onCleared.
 */
package target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for a bitmap that the subclass places itself: the loaded bitmap is handed to
 * onLoaded, and onCleared is called when Glide takes the bitmap back (the subclass must then stop
 * showing it).
 */
public abstract class ImageTarget extends CustomTarget<Bitmap> {

    /** The loaded bitmap. */
    public abstract void onLoaded(Object resource);

    /** The bitmap is no longer valid; placeholder is the drawable to show instead, or null. */
    public abstract void onCleared(Drawable placeholder);

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The transition is not passed on; only the bitmap reaches onLoaded.
        onLoaded(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // placeholder may be null and is passed on as it is.
        onCleared(placeholder);
    }
}
