/*
 * Keeps one lazily created store per process over the app-id preferences and reads token entries
 * by subtype and scope.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import tokens.StoredToken;

/**
 * The stored messaging tokens of this install, one JSON entry (token, app version, time) per
 * subtype and scope, in the "com.google.android.gms.appid" preferences. Writers lock the store.
 */
public class TokenStore {
    private static TokenStore instance;

    public final SharedPreferences preferences;

    public TokenStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one instance. The
     * application context keeps no activity alive, and later calls ignore their context.
     */
    public static synchronized TokenStore getInstance(Context context) {
        if (instance == null) {
            instance = new TokenStore(context.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** The key of the entry of subtype and scope. */
    public static String createKey(String subtype, String scope) {
        // For subtype "a" and scope "b", the key is "a|T|b|*".
        return subtype + "|T|" + scope + "|*";
    }

    /** The stored token of subtype and scope, or null. */
    public synchronized StoredToken load(String subtype, String scope) {
        // Synchronized on the instance; a missing entry passes null to StoredToken.parse.
        return StoredToken.parse(preferences.getString(createKey(subtype, scope), null));
    }
}
