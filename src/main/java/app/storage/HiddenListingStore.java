/*
 * Both methods read the stored id set, change a copy of it and write the copy back with apply. Ids
 * are stored as the strings that String.valueOf makes.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Device-local record of the listings the user has hidden, kept in the app's shared preferences
 * as a set of listing ids, so a hidden listing stays hidden on this device even before the
 * server's ignore list has been updated.
 */
public final class HiddenListingStore {

    private static final String PREFS = "hidden_listings";
    private static final String KEY_IDS = "ids";

    private HiddenListingStore() {
    }

    /** Adds the listing id to the hidden set. */
    public static void addHiddenListing(Context context, Long id) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The set that getStringSet returns must not be changed in place, so a copy is edited and
        // then put back.
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_IDS, new HashSet<String>()));
        // Adding an id that is already hidden leaves the set as it was, but the set is still
        // written.
        ids.add(String.valueOf(id));
        prefs.edit().putStringSet(KEY_IDS, ids).apply();
    }

    /** Removes the listing id from the hidden set; nothing happens when it is not there. */
    public static void removeHiddenListing(Context context, Long id) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_IDS, new HashSet<String>()));
        // Writes only when the id was present, so removing an unknown id causes no write.
        if (ids.remove(String.valueOf(id))) {
            prefs.edit().putStringSet(KEY_IDS, ids).apply();
        }
    }
}
