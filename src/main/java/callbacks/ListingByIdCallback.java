/*
 * Gets the listing a load by id produced; LoadCallback treats a null listing as nothing loaded.
 */
package callbacks;

import app.cards.ListingItem;

/**
 * Receives a listing loaded by its id (VelretorApi.loadListingById), filled from the
 * GetListListingByID answer.
 */
public interface ListingByIdCallback {
    void onListingLoaded(ListingItem listing);
}
