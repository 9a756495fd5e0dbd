/*
 * A static-only utility: its one method reads, or creates on the first call, a per-install id in a
 * private SharedPreferences file.
 */
package app.appevents;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The app events logger's process-wide state (AppEventsLogger). */
public final class EventsLogger {
    private static final String PREFERENCES_NAME = "com.facebook.sdk.appEventPreferences";
    private static final String KEY_ANONYMOUS_ID = "anonymousAppDeviceGUID";

    private EventsLogger() {
    }

    /**
     * The anonymous id of this install: "XZ" and a random UUID, made on first use and kept in the
     * SDK's preferences.
     */
    public static synchronized String getAnonymousDeviceId(Context context) {
        // The method is synchronized on the class, so two first calls cannot each create and save
        // a different id.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ANONYMOUS_ID, null);
        if (id == null) {
            id = "XZ" + UUID.randomUUID();
            // apply saves in the background, but the in-memory preferences already hold the id for
            // the next call.
            preferences.edit().putString(KEY_ANONYMOUS_ID, id).apply();
        }
        return id;
    }
}
