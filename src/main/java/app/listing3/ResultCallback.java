/*
 * Takes the ListingDetails delivered by the user callback and loads its photoUrl through
 * ImageLoader into the card holder's photo view. One error drawable serves as both the placeholder
 * and the failure image.
 */
package app.listing3;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.cards.ListingDetails;
import app.images.ImageLoader;
import app.velretor.api.UserCallback;

/**
 * The fallback of a listing card's photo (ResultTask, when posting the first load failed): once
 * the estate has been fetched again, its photo is loaded into the card, with the error
 * placeholder shown while it loads and when it fails.
 */
public final class ResultCallback implements UserCallback {
    public final ListingsAdapter adapter;
    public final ListingCardHolder holder;

    public ResultCallback(ListingsAdapter adapter, ListingCardHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUserLoaded(ListingDetails listingDetails) {
        MainActivity activity = adapter.activity;
        // A callback that arrives after the activity is gone, when the holder has no photo view,
        // or with no details does nothing at all.
        if (activity == null || holder.photo == null || listingDetails == null) {
            return;
        }
        ImageLoader.load(activity, listingDetails.photoUrl, ImageLoader.defaultOptions()
                .placeholder(R.drawable.placeholder_image_error)
                .error(R.drawable.placeholder_image_error))
                .into(holder.photo);
    }
}
