/*
 * Static helpers over one private preferences file. Search ids go under two int keys, and the
 * per-search timestamps under the prefix followed by the id. Every write uses apply, so it returns
 * before the file is written. Only the id saved from the current screen has a getter here.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the saved (favourite) search the user created last: its id, as the current and the
 * legacy screens each read it, and the date from which its new matches are counted.
 */
public final class SearchPrefs {
    public static final String PREFS = "SavedSearchPrefs";
    public static final String KEY_SEARCH_ID = "SavedSearchId";
    public static final String KEY_SEARCH_ID_LEGACY = "FavoriteSearchId";
    /** Prefix of the per-search key holding the last-seen date, followed by the search id. */
    public static final String KEY_LAST_SEEN = "LastSeenDate_";

    private SearchPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Remembers the id of the search just saved from the current screen. */
    public static void saveSearchId(Context context, int searchId) {
        prefs(context).edit().putInt(KEY_SEARCH_ID, searchId).apply();
    }

    /** Remembers the id of the search just saved from the legacy screen. */
    public static void saveSearchIdLegacy(Context context, int searchId) {
        prefs(context).edit().putInt(KEY_SEARCH_ID_LEGACY, searchId).apply();
    }

    /** Stores the date (yyyy-MM-ddTHH:mm:ss) from which new matches of the search are counted. */
    public static void saveSearchTimestamp(int searchId, Context context, String timestamp) {
        // The prefix and id are joined with no separator, so search 42 is stored under
        // LastSeenDate_42. The timestamp text is stored as given, without checks; note that the
        // search id comes before the context here, unlike in getSearchTimestamp.
        prefs(context).edit().putString(KEY_LAST_SEEN + searchId, timestamp).apply();
    }

    public static int getSearchId(Context context) {
        // -1 means no search was saved from the current screen; the legacy key is never consulted.
        return prefs(context).getInt(KEY_SEARCH_ID, -1);
    }

    public static String getSearchTimestamp(Context context, int searchId) {
        // null when no date is stored for this search.
        return prefs(context).getString(KEY_LAST_SEEN + searchId, null);
    }
}
