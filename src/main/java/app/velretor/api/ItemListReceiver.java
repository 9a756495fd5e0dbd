/*
 * Receives a raw list of loaded items in one callback.
 */
package app.velretor.api;

import java.util.ArrayList;

public interface ItemListReceiver {
    void onItemsLoaded(ArrayList itemList);
}
