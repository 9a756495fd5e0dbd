/*
 * Filters a loaded item list, keeping each entry whose status is not 1, and passes the kept
 * listings with the map item's id to MarkerUpdater.showListings, then clears
 * MainActivity.userLocated. The variant set in the constructor only picks a switch branch, and
 * both branches run the same steps.
 */
package app.map2;

import app.velretor.api.ItemListCallback;
import app.cards.ListingItem;
import app.cards.MapItem;
import app.listing5.MarkerUpdater;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

public final class ListCallback implements ItemListCallback{

    /**
     * refreshMap passes 0 when the details view is open and 1 otherwise; any value other than 0
     * takes the default branch.
     */
    public final int variant;
    public final MainActivity activity;
    public final MapItem mapItem;

    public ListCallback(MainActivity mainActivity, MapItem mapItem, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
        this.mapItem = mapItem;
    }

    @Override
    public final void onItemsLoaded(ArrayList list) {
        // Both variants drop listings with status 1 and hand the rest to the marker updater.
        switch (this.variant) {
            case 0: {
                ArrayList listings = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    // Every entry is cast to ListingItem; an empty input still reaches
                    // showListings as an empty list.
                    if (((ListingItem) list.get(i)).status != 1) {
                        listings.add((ListingItem) list.get(i));
                    }
                }
                MainActivity mainActivity = this.activity;
                MarkerUpdater markerUpdater = mainActivity.permissionHelper;
                MapItem item = this.mapItem;
                // The long id is narrowed to int, so an id above Integer.MAX_VALUE wraps around.
                int id = (int) item.id;
                // showListings is static, so this call only makes a null helper throw before it
                // runs.
                markerUpdater.getClass();
                MarkerUpdater.showListings(id, mainActivity, listings);
                MainActivity.userLocated = false;
                return;
            }
            default: {
                ArrayList listings = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    if (((ListingItem) list.get(i)).status != 1) {
                        listings.add((ListingItem) list.get(i));
                    }
                }
                MainActivity mainActivity = this.activity;
                MarkerUpdater markerUpdater = mainActivity.permissionHelper;
                MapItem item = this.mapItem;
                int id = (int) item.id;
                markerUpdater.getClass();
                MarkerUpdater.showListings(id, mainActivity, listings);
                MainActivity.userLocated = false;
                return;
            }
        }
    }
}
