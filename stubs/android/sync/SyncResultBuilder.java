// Stand-in for the builder of Firebase Remote Config's ConfigContainer.
package sync;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a {@link SyncResult} from its values. */
public final class SyncResultBuilder {
    public JSONObject values = new JSONObject();

    /** Like ConfigContainer.Builder.build(), declares the JSONException of reading the values. */
    public SyncResult build() throws JSONException {
        return new SyncResult(values);
    }
}
