// Stand-in for Google Ad Manager requests (com.google.android.gms:play-services-ads), which need
// Google Play services and the network. The request only holds its custom targeting.
package com.google.android.gms.ads.admanager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ad request carrying key/value custom targeting; built with {@link Builder}.
 */
public final class AdManagerAdRequest {
    // Targeting key to value; list values are joined with commas, as the real SDK sends them.
    private final Map<String, String> customTargeting;

    private AdManagerAdRequest(Map<String, String> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(customTargeting));
    }

    /**
     * Collects targeting pairs; a later value for the same key replaces the earlier one.
     */
    public static final class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            if (values != null) {
                customTargeting.put(key, String.join(",", values));
            }
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(customTargeting);
        }
    }
}
