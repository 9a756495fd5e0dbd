// Stand-in for Firebase Remote Config's container of config values (ConfigContainer).
package sync;

import org.json.JSONObject;

/** A set of config values (key to value), as read from the defaults file or fetched. */
public final class SyncResult {
    public final JSONObject values;

    SyncResult(JSONObject values) {
        this.values = values != null ? values : new JSONObject();
    }

    public static SyncResultBuilder newBuilder() {
        return new SyncResultBuilder();
    }
}
