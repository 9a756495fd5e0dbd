/*
 * Shows a loaded agent logo on one of two owner types chosen by kind, and puts the placeholder in
 * that owner's image view when Glide clears the load.
 */
package targets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.property.RangeFilter;
import app.property.SaleBanner;

import target.ImageTarget;

/**
 * Receives an agent's logo: kind 1 shows it on a SaleBanner, kind 2 on a RangeFilter form. When
 * Glide takes the bitmap back the image view is cleared.
 */
public final class LogoTarget extends ImageTarget {
    private final Object owner;
    private final int kind;

    public LogoTarget(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLoaded(Object resource) {
        // Any kind other than 1 takes the RangeFilter branch, so owner must match kind or the cast
        // throws ClassCastException.
        if (kind == 1) {
            ((SaleBanner) owner).showImage((Bitmap) resource);
        } else {
            ((RangeFilter) owner).showImage((Bitmap) resource);
        }
    }

    @Override
    public void onCleared(Drawable placeholder) {
        // A null placeholder leaves the image view empty.
        if (kind == 1) {
            ((SaleBanner) owner).imageView.setImageDrawable(placeholder);
        } else {
            ((RangeFilter) owner).imageView.setImageDrawable(placeholder);
        }
    }
}
