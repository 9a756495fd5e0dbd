/*
 * Glide listener for a listing photo that recolors the row's text to match whether the photo
 * loaded. On success, the address, title and size texts get one color and the icon shows; on
 * failure, the icon is hidden and the same texts get another color.
 */
package app.listing3;

import android.graphics.drawable.Drawable;

import app.images.ImageLoader;
import app.image.request.ImageCallback;
import app.search.ui.LoadException;

public final class TextColorCallback implements ImageCallback {
    public final app.listing2.ListingAdapter controller;
    public final ListingHolder holder;

    public TextColorCallback(app.listing2.ListingAdapter controller, ListingHolder holder) {
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource) {
        Drawable drawable = (Drawable)resource;
        ImageLoader.setTextColorRes(this.controller.activity, 2131100530,  this.holder.addressText);
        this.holder.titleText.setTextColor(this.controller.activity.getResources().getColor(2131100530));
        this.holder.sizeText.setTextColor(this.controller.activity.getResources().getColor(2131100530));
        this.holder.iconView.setVisibility(0);
    }

    @Override
    public final void onLoadFailed(LoadException exception) {
        // INVISIBLE (4) rather than GONE keeps the icon's space, so the row's layout does not
        // shift.
        this.holder.iconView.setVisibility(4);
        ImageLoader.setTextColorRes(this.controller.activity, 2131099692,  this.holder.addressText);
        ImageLoader.setTextColorRes(this.controller.activity, 2131099692,  this.holder.titleText);
        ImageLoader.setTextColorRes(this.controller.activity, 2131099692,  this.holder.sizeText);
    }
}
