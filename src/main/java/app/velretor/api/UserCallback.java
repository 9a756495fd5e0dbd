/*
 * Single-method callback that receives a ListingDetails through onUserLoaded.
 */
package app.velretor.api;

import app.cards.ListingDetails;

public interface UserCallback {
    void onUserLoaded(ListingDetails listingDetails);
}
