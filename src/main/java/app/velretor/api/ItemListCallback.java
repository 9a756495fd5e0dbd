/*
 * Callback that receives the list of items from one completed load; SearchResponseHandler delivers
 * its parsed listings through it.
 */
package app.velretor.api;

import java.util.ArrayList;

public interface ItemListCallback {
    void onItemsLoaded(ArrayList itemList);
}
