/*
 * Wraps a map of rollout id to variant so it can be read but not changed.
 */
package state;

import java.util.Collections;
import java.util.Map;

/** The rollouts state derived from a config snapshot, as handed to Crashlytics: rollout id to variant. */
public class ConfigState {
    public final Map<String, String> rollouts;

    public ConfigState(Map<String, String> rollouts) {
        // unmodifiableMap wraps without copying, so later changes to the passed map still show
        // through rollouts; a null map throws here.
        this.rollouts = Collections.unmodifiableMap(rollouts);
    }
}
