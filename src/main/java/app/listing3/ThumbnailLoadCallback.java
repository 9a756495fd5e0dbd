/*
 * Two-stage callback behind type 0 of ListingImageCallback. onUserLoaded takes the listing details
 * and requests the aerial photo by photoId, passing a fresh callback with the same owner and
 * holder. onSuccess treats the returned string as the image location and loads it into the card
 * photo with a CenterCropListener. The owner's adapter must be a ListingsAdapter, or the casts
 * throw.
 */
package app.listing3;

import app.velretor.api.VelretorApi;
import app.velretor.api.StringCallback;
import app.velretor.api.UserCallback;
import app.cards.ListingDetails;
import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Priority;
import app.images.ImageLoader;
import app.search.ui.CacheStrategy;
import request.ImageRequest;

public final class ThumbnailLoadCallback implements UserCallback, StringCallback {
    public final ListingImageCallback owner;
    public final ListingCardHolder holder;

    public ThumbnailLoadCallback(ListingImageCallback listingImageCallback, ListingCardHolder holder) {
        this.owner = listingImageCallback;
        this.holder = holder;
    }

    @Override // app.velretor.api.UserCallback
    public void onUserLoaded(ListingDetails details) {
        ListingImageCallback listingImageCallback = this.owner;
        VelretorApi.loadAerialPhoto(((ListingsAdapter) listingImageCallback.adapter).activity, details.photoId, new ThumbnailLoadCallback(listingImageCallback, this.holder));
    }

    @Override // app.velretor.api.StringCallback
    public void onSuccess(String str) {
        ListingImageCallback listingImageCallback = this.owner;
        // One resource serves as both the placeholder and the error image. Every form of the
        // result is cached on disk, and the load runs at high priority.
        ImageRequest options = new ImageRequest().defaults().placeholder(2131231748).error(2131231748).diskCacheStrategy(CacheStrategy.ALL).priority(Priority.HIGH);
        MainActivity mainActivity = ((ListingsAdapter) listingImageCallback.adapter).activity;
        if (mainActivity != null) {
            ListingCardHolder cardHolder = this.holder;
            ImageLoader.load(mainActivity, str, options).listener(new CenterCropListener(cardHolder, 0)).into(cardHolder.photo);
        }
    }
}
