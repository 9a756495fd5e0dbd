package app.settings;

import android.content.Context;

/**
 * Keeps the search screen's free-text filter: the text is saved where
 * SearchNavigator.getSearchText reads it back when the filters are built again.
 */
public final class SettingsPanel {
    private SettingsPanel() {
    }

    public static void applyBackground(Context context, String text) {
        SearchNavigator.setSearchQuery(context, text);
    }
}
