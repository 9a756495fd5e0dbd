/*
 * One handler class serves several image targets, told apart by kind. Only onLoadFailed is
 * overridden, and it acts only for kind 6.
 */
package loading;

import android.widget.ImageView;

import app.image.request.ImageCallback;
import app.listing3.SaleHolder;
import app.search.ui.LoadException;

/**
 * Glide listener of a list photo load; kind tells what target is (4: the ImageLoadListener of the
 * row, 5: the ListingAdapter2, 6: the SaleHolder of the card). A loaded photo is left as Glide
 * shows it; when the load fails on a sale card, its photo (then the error drawable) is
 * center-cropped like the other cards' photos.
 */
public final class LoadEventHandler implements ImageCallback {
    public final Object target;
    public final int kind;

    public LoadEventHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLoadFailed(LoadException exception) {
        // Every other kind ignores the failure. For kind 6, target must be a SaleHolder, or the
        // cast throws ClassCastException.
        if (kind == 6) {
            ImageView photo = ((SaleHolder) target).photo;
            // The holder's photo view may be null, so it is checked before its scale type is set.
            if (photo != null) {
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}
