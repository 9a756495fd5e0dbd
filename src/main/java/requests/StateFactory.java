/*
 * Reads the rollout list from a snapshot's values and maps each rollout id to its variant id. The
 * first bad element fails the whole build.
 */
package requests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import config.ConfigSnapshot;
import remote.ConfigException;
import state.ConfigState;

/**
 * Builds the rollouts state of a config snapshot from its "rolloutMetadata" entry: a list of
 * {"rolloutId": ..., "variantId": ...} objects.
 */
public class StateFactory {
    public ConfigState createState(ConfigSnapshot snapshot) throws ConfigException {
        // LinkedHashMap keeps the array's order; a repeated rolloutId keeps its first position but
        // takes the later variantId.
        Map<String, String> rollouts = new LinkedHashMap<>();
        JSONArray metadata = snapshot.values.optJSONArray("rolloutMetadata");
        // A missing or non-array entry gives a state with no rollouts.
        if (metadata != null) {
            for (int i = 0; i < metadata.length(); i++) {
                JSONObject rollout = metadata.optJSONObject(i);
                if (rollout == null || !rollout.has("rolloutId")) {
                    throw new ConfigException("Malformed rollout metadata at index " + i);
                }
                rollouts.put(rollout.optString("rolloutId"), rollout.optString("variantId"));
            }
        }
        return new ConfigState(rollouts);
    }
}
