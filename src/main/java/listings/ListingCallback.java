/*
 * Callback that receives the loaded listings together, as one list.
 */
package listings;

import java.util.ArrayList;

/**
 * Receives the listings that were loaded.
 */
public interface ListingCallback {
    void onListingsLoaded(ArrayList<?> listings);
}
