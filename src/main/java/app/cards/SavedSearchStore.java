/*
 * Keeps the saved searches in an in-memory list keyed by MetaRecord.code. save keeps one entry per
 * code, and find looks an entry up with a linear scan.
 */
package app.cards;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

/**
 * The user's saved (favourite) searches of this session, newest first: a search the server has
 * just stored (with its id) is added here, or replaces the entry with the same id, and the
 * activity's state notes that saved searches exist.
 */
public class SavedSearchStore {
    public final ArrayList<MetaRecord> searches = new ArrayList<>();

    /** Adds {@code search} (or replaces the one with its id) at the top of the list. */
    public void save(MainActivity activity, MetaRecord search) {
        for (int i = 0; i < searches.size(); i++) {
            // Matches on code only, so a changed copy of a stored search replaces the old entry
            // instead of sitting beside it.
            if (searches.get(i).code == search.code) {
                searches.remove(i);
                break;
            }
        }
        // Inserting at index 0 keeps the newest first; for example, saving code 7 into [5, 7, 3]
        // removes 7 and gives [7, 5, 3].
        searches.add(0, search);
        // A null activity still stores the search; only the flag is skipped.
        if (activity != null) {
            activity.hasSavedSearches = true;
        }
    }

    /** The saved search with {@code id}, or null. */
    public MetaRecord find(int id) {
        for (MetaRecord search : searches) {
            if (search.code == id) {
                return search;
            }
        }
        return null;
    }
}
