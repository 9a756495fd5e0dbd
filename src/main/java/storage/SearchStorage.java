/*
 * Saves the free-text part of the search into the private search preferences file.
 */
package storage;

import android.content.Context;

/**
 * Writes parts of the current search into the search preferences (the file SearchNavigator reads
 * the search from).
 */
public final class SearchStorage {
    private static final String FILE = "com.velretor.android.PREFERENCE_FILE_SEARCH";

    private SearchStorage() {
    }

    /** Stores the free-text part of the search ("Freetext"). */
    public static void saveFreetext(Context context, String text) {
        // apply writes to disk in the background and returns at once; readers of the same file see
        // the new value right away.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("Freetext", text).apply();
    }
}
