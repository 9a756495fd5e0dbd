/*
 * Holds one messaging token read from a JSON string. parse turns absent or unreadable input into
 * null, and needsRefresh judges staleness from the token's age and app version.
 */
package tokens;

import org.json.JSONException;
import org.json.JSONObject;

/** A stored messaging token with the app version it was made for and when it was stored. */
public class StoredToken {
    /** A token is refreshed after a week (milliseconds). */
    public static final int refreshPeriod = 7 * 24 * 60 * 60 * 1000;

    public final String token;
    public final String appVersion;
    public final long timestamp;

    public StoredToken(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    /** The token in json, or null when there is none or it cannot be read. */
    public static StoredToken parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // token is required, so a missing one throws JSONException and parse returns null; a
            // missing timestamp reads as 0, which makes needsRefresh true at once.
            return new StoredToken(object.getString("token"), object.optString("appVersion"), object.optLong("timestamp"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Whether the token must be fetched again: older than a week or made for another app version. */
    public boolean needsRefresh(String currentAppVersion) {
        // A token stored at time T is stale from T plus 604,800,001 ms onward, or at once when the
        // version strings differ.
        return System.currentTimeMillis() > timestamp + refreshPeriod || !currentAppVersion.equals(appVersion);
    }
}
