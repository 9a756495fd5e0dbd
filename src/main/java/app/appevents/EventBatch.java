/*
 * Starts empty. The field is final, but the map's contents are changed directly by whoever holds
 * it.
 */
package app.appevents;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/** App events saved to disk between runs (the SDK's PersistedEvents), by token and app id. */
public final class EventBatch {
    public final HashMap<AccessTokenAppIdPair, List<JSONObject>> events = new HashMap<>();
}
