package features;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The Facebook SDK features switched on for this app. The SDK learns them from the app's
 * settings on Facebook's servers; none can be fetched here, so the set stays empty.
 */
public final class FeatureManager {
    public static final Set<String> enabledFeatures = Collections.synchronizedSet(new HashSet<>());

    private FeatureManager() {
    }
}
