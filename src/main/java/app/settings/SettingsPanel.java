/*
 * Passes the filter sheet's free text straight to SearchNavigator.saveFreeText and keeps nothing
 * here.
 */
package app.settings;

import android.content.Context;

/**
 * Keeps the filter sheet's free-text filter: the text is saved as the search's free text, which
 * the search sends as q and SearchNavigator.getQuery reads back when the filters are built again.
 */
public final class SettingsPanel {
    private SettingsPanel() {
    }

    /**
     * The text goes on unchanged, with no trimming and no check for an empty value.
     */
    public static void applyBackground(Context context, String text) {
        SearchNavigator.saveFreeText(context, text);
    }
}
