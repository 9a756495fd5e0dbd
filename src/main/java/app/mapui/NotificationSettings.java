/*
 * Stores the alert switch as one boolean in a private SharedPreferences file, read and written
 * only through the two static methods.
 */
package app.mapui;

import android.content.Context;

/**
 * Whether the user receives alerts (e-mail and push) for new matches of saved searches; turned
 * on when a search is saved.
 */
public final class NotificationSettings {
    public static final String PREFS = "NotificationSettings";
    public static final String KEY_ENABLED = "SearchAlertsEnabled";

    private NotificationSettings() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        // apply writes to disk in the background, but a following isEnabled already sees the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        // False until setEnabled has been called.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }
}
