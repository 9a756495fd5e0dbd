/*
 * Turns image-load callbacks for several screens into small view updates, with mode choosing both
 * how target is cast and what is done. Modes 0, 2 and 4 reach their screen through a wrapping
 * object (another ImageLoadListener or an ImageLoadTask3) and switch the shown image to
 * CENTER_CROP. Modes 1 and 3 hold a MapScreen or MapTogglePanel directly and request an aerial
 * photo for the listing's address. Mode 5 and the default update a ListingAdapter2's current photo
 * or a SaleHolder card.
 */
package app.velretor.poi;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.velretor.api.VelretorApi;
import app.velretor.api.ResultHandler;
import app.listing3.ImageLoadTask3;
import app.listing3.SaleHolder;
import app.listing3.ListingAdapter2;
import app.listing3.ListingViewHolder;
import app.image.request.ImageCallback;
import app.search.ui.LoadException;

public final class ImageLoadListener implements ImageCallback {

    public final Object target;
    public final int mode;

    /**
     * mode must agree with the runtime type of target that onImageLoaded casts it to; a mismatch
     * only surfaces as a ClassCastException when the callback fires.
     */
    public ImageLoadListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onDrawableLoaded(Object loaded) {
        // Each branch, the default included, casts to Drawable and returns, so a non-Drawable
        // value fails with ClassCastException whatever the mode.
        switch (mode) {
            case 0: {
                Drawable drawable = (Drawable) loaded;
                return;
            }
            case 1: {
                Drawable drawable2 = (Drawable) loaded;
                return;
            }
            case 2: {
                Drawable drawable3 = (Drawable) loaded;
                return;
            }
            case 3: {
                Drawable drawable4 = (Drawable) loaded;
                return;
            }
            case 4: {
                Drawable drawable5 = (Drawable) loaded;
                return;
            }
            case 5: {
                Drawable drawable6 = (Drawable) loaded;
                return;
            }
            default: {
                Drawable drawable7 = (Drawable) loaded;
                return;
            }
        }
    }

    @Override
    public void onImageLoaded(LoadException error) {
        switch (mode) {
            case 0: {
                // In mode 0 target is an outer ImageLoadListener whose own target is the
                // MapScreen, hence the two casts; mode 2 does the same for a MapTogglePanel.
                MapScreen owner = (MapScreen) ((ImageLoadListener) this.target).target;
                ImageView icon = owner.headerImage;
                if (icon != null) {
                    icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return;
            }
            case 1: {
                MapScreen owner2 = (MapScreen) this.target;
                // The handler gets this listener with selector 8; mode 3 builds the same request
                // for a MapTogglePanel with selector 9.
                VelretorApi.loadAerialPhoto(owner2.activity, owner2.session.listing.addressId, new ResultHandler(this, 8));
                return;
            }
            case 2: {
                MapTogglePanel owner3 = (MapTogglePanel) ((ImageLoadListener) this.target).target;
                ImageView icon2 = owner3.mapIconToggle;
                if (icon2 != null) {
                    icon2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return;
            }
            case 3: {
                MapTogglePanel owner4 = (MapTogglePanel) this.target;
                VelretorApi.loadAerialPhoto(owner4.activity, owner4.estateState.listing.addressId, new ResultHandler(this, 9));
                return;
            }
            case 4: {
                // target is an ImageLoadTask3 whose adapter holds the ListingAdapter2; the current
                // holder and its photo are each null-checked, so a missing one leaves the scale
                // type unchanged.
                ListingViewHolder viewHolder = ((ListingAdapter2) ((ImageLoadTask3) this.target).adapter).currentHolder;
                if (viewHolder != null) {
                    ImageView photo = viewHolder.photo;
                    if (photo != null) {
                        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                return;
            }
            case 5: {
                ListingAdapter2 adapter = (ListingAdapter2) this.target;
                ListingViewHolder viewHolder2 = adapter.currentHolder;
                if (viewHolder2 != null) {
                    ImageView photo2 = viewHolder2.photo;
                    if (photo2 != null) {
                        photo2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                return;
            }
            // Reached by mode 6 and any other unlisted value; 0 is View.VISIBLE and 8 is
            // View.GONE, so the photo replaces the placeholder, and a null target is skipped.
            default: {
                SaleHolder cardHolder = (SaleHolder) this.target;
                if (cardHolder != null) {
                    cardHolder.photoLayout.setVisibility(0);
                    cardHolder.placeholderLayout.setVisibility(8);
                }
            }
        }
    }
}
