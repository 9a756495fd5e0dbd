/*
 * Reads the thumbnail and listing from the PropertyView once, at construction, so later
 * reassignments of the view's fields are not seen here.
 */
package details;

import android.graphics.Bitmap;

import app.cards.ListingDetails;
import app.velretor.poi.PropertyView;

/**
 * What the similar-listings rows of a home's details take from the details screen: the card
 * sizes measured for the screen ({@code sizes[0]} the photo width, {@code sizes[1]} the base of
 * its height), the picture laid over each photo, and the listing the details show (whose zip
 * code the rows compare with their own).
 */
public final class DetailsScreen {
    /**
     * The array is kept by reference, not copied.
     */
    public int[] sizes;
    public Bitmap overlayBitmap;
    public ListingDetails listing;

    public DetailsScreen(int[] sizes, PropertyView view) {
        this.sizes = sizes;
        this.overlayBitmap = view.thumbnail;
        this.listing = view.listing;
    }
}
