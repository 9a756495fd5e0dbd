/*
 * Receives id lists for a NeighborhoodPanel. With onResult 0 it handles the list requested in the
 * panel's constructor: it stores the list as the listing's saved ids, filters it and queues new
 * ids for checking. It then shows the saved list and starts the second request through
 * loadNeighborhood. Any other value handles that second response, which is stored as result ids
 * and filtered before the empty state is refreshed.
 */
package app.velretor.poi;

import app.velretor.api.ItemListReceiver;
import app.prefs.AppPreferences;
import app.search.filter.BankSettings;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import app.cards.ListingDetails;

public final class NeighborhoodCallback implements ItemListReceiver {
    public final int onResult;
    public final NeighborhoodPanel panel;

    public NeighborhoodCallback(NeighborhoodPanel panel, int onResult) {
        this.onResult = onResult;
        this.panel = panel;
    }

    @Override
    public final void onItemsLoaded(ArrayList ids) {
        switch (onResult) {
            case 0:
                NeighborhoodPanel panel = this.panel;
                MainActivity activity = panel.activity;
                PropertyView estate = panel.estateState;

                    try {

                        ListingDetails details = estate.listing;
                        details.savedIds = ids;
                        // getClass() throws NullPointerException here when preferences is null,
                        // which sends control to the catch block below.
                        activity.preferences.getClass();
                        BankSettings bankSettings = AppPreferences.getLoginSession(activity);

                        // With a login session, ids also present in the app state's cacheEntries
                        // are dropped along with negative ids. Without a session, only negative
                        // ids are dropped. Example: [5, -1, 7] with 7 cached gives [5] when logged
                        // in and [5, 7] when not.
                        if (bankSettings != null) {
                            ArrayList<Integer> filtered = new ArrayList<Integer>();
                            ArrayList clean = estate.listing.savedIds;
                            int index = 0;
                            for (int size = clean.size(); index < size; ++index) {
                                Integer item = (Integer) clean.get(index);
                                // The id is cast to long so that contains looks up a boxed Long,
                                // because a boxed Integer never equals a Long entry.
                                if (!activity.appState.cacheEntries.contains((long) item.intValue()) && item.intValue() >= 0) {
                                    filtered.add(item);
                                }
                            }
                            estate.listing.savedIds = filtered;
                            panel.addSelectedIds(filtered);
                        } else {
                            ArrayList<Integer> filtered = new ArrayList<Integer>();
                            ArrayList clean = estate.listing.savedIds;
                            int index = 0;
                            for (int size = clean.size(); index < size; ++index) {
                                Integer item = (Integer) clean.get(index);
                                if (item.intValue() >= 0) {
                                    filtered.add(item);
                                }
                            }
                            estate.listing.savedIds = filtered;
                            panel.addSelectedIds(filtered);
                        }

                        panel.showSavedList();
                        panel.loadNeighborhood();

                    } catch (Exception e) {
                        panel.loadNeighborhood();
                    }
                return;
            default:
                panel = this.panel;
                panel.getClass();
                try {

                    panel.estateState.listing.resultIds = ids;
                    panel.filterRecentIds();
                    panel.updateEmptyState();

                } catch (Exception e) {
                }

        }
    }
}
