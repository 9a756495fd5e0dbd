// Stand-in for the builder of Firebase Remote Config's ConfigContainer.
package sync;

import org.json.JSONObject;

/** Builds a {@link SyncResult} from its values. */
public final class SyncResultBuilder {
    public JSONObject values = new JSONObject();

    public SyncResult build() {
        return new SyncResult(values);
    }
}
