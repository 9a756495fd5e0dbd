/*
 * Writes the state as an int under the key SheetState in a private preferences file. apply saves
 * in the background, so the call returns before the value reaches disk.
 */
package app.background;

import android.content.Context;

/**
 * The search of the background map (the file "com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND"):
 * here the state of its bottom sheet (0 collapsed, 4 expanded as in the search panel).
 */
public final class BackgroundSearchStore {
    private static final String FILE = "com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND";

    private BackgroundSearchStore() {
    }

    public static void setSheetState(Context context, int state) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt("SheetState", state).apply();
    }
}
