/*
 * Glide callbacks land here. onLoaded casts the resource to a Bitmap and sets it on the holder's
 * logo view; onCleared puts the placeholder back, which matters because Glide may reuse a cleared
 * bitmap. Both do nothing while the logo view is null.
 */
package photos;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.election.ContextHolder;
import target.ImageTarget;

/**
 * Glide target of the election card's source logo: the loaded bitmap is shown in the card's
 * logo view. kind tells the targets of one holder apart (0 is the logo).
 */
public final class BitmapTarget extends ImageTarget {
    public final ContextHolder holder;
    public final int kind;

    public BitmapTarget(ContextHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onLoaded(Object resource) {
        ImageView logo = holder.logoView;
        if (logo != null) {
            // A resource that is not a Bitmap throws ClassCastException here.
            logo.setImageBitmap((Bitmap) resource);
        }
    }

    @Override
    public void onCleared(Drawable placeholder) {
        ImageView logo = holder.logoView;
        if (logo != null) {
            logo.setImageDrawable(placeholder);
        }
    }
}
