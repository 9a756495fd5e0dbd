/*
 * Reads the current login from an encrypted preferences store and turns it into the Authorization
 * value that requests send.
 */
package session;

import android.content.Context;

import app.prefs.SecurePrefs;

/**
 * The logged-in session as the request headers need it. {@link #get} reads the login that the
 * login flow saved in the encrypted "logininfo" store and gives the Authorization value
 * "&lt;tokenType&gt; &lt;accessToken&gt;" as {@link #token}, or null when nobody is logged in.
 * Each call reads the store afresh, so a log-in or log-out shows in the next request's headers.
 */
public final class SessionStore {
    // Must match the name and key the login is saved under (AppPreferences.saveLoginInfo), or the
    // saved values cannot be decrypted here.
    private static final String STORE_NAME = "logininfo";
    private static final String STORE_KEY = "LOGIN_INFO_KEY_PLACEHOLDER";

    /**
     * The Authorization header value, token type and access token joined by a space; null when no
     * login is stored.
     */
    public final String token;

    private SessionStore(String token) {
        this.token = token;
    }

    /**
     * The current session. A login counts as stored when its expiry and access token are both
     * present, as for the app's login check; the expiry is not compared with the clock, so an
     * expired token is still sent and the server's 401 ends the session.
     */
    public static SessionStore get(Context context) {
        // A new SecurePrefs is made on every call, so values saved or cleared since the last
        // request are picked up; this class caches nothing.
        SecurePrefs secure = new SecurePrefs(context, STORE_NAME, STORE_KEY);
        String expires = secure.get("expires");
        String accessToken = secure.get("accessToken");
        // If either entry is missing, the session counts as logged out. For example, once
        // accessToken is gone, token is null even if fullToken is still stored.
        if (expires == null || accessToken == null) {
            return new SessionStore(null);
        }
        // The header value is read from a third entry, fullToken, not joined from the two checked
        // entries, so it is null if only that entry is missing.
        return new SessionStore(secure.get("fullToken"));
    }
}
