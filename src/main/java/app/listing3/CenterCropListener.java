/*
 * Image callback that ThumbnailLoadCallback attaches to a card photo load. A finished load is
 * accepted as a Drawable and left as it is, and a failed load switches the card's photo view to
 * center-crop scaling. Both type values run the same code in each method.
 */
package app.listing3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.request.ImageCallback;
import app.search.ui.LoadException;

public final class CenterCropListener implements ImageCallback {
    public final int type;
    public final ListingCardHolder holder;

    public CenterCropListener(ListingCardHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onReady(Object obj) {
        // Each branch only casts the result to Drawable, so a result that is not a Drawable throws
        // ClassCastException here.
        switch (this.type) {
            case 0:
                Drawable drawable = (Drawable) obj;
                break;
            default:
                Drawable drawable2 = (Drawable) obj;
                break;
        }
    }

    @Override
    public final void onFailed(LoadException loadException) {
        // A null holder or a null photo view skips the change, so a failure that arrives after the
        // card is gone does nothing.
        switch (this.type) {
            case 0:
                ListingCardHolder listingCardHolder = this.holder;
                if (listingCardHolder != null) {
                    ImageView imageView = listingCardHolder.photo;
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                break;
            default:
                ListingCardHolder listingCardHolder2 = this.holder;
                if (listingCardHolder2 != null) {
                    ImageView imageView2 = listingCardHolder2.photo;
                    if (imageView2 != null) {
                        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                break;
        }
    }
}
