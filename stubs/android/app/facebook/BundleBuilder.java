// Stand-in for the Facebook SDK's parameters of the Facebook app's event receiver service
// (com.facebook.appevents.ondeviceprocessing RemoteServiceParametersHelper).
package app.facebook;

import android.os.Bundle;

import java.util.List;

import org.json.JSONArray;

/** Builds the Bundle sent to the receiver service. */
public final class BundleBuilder {
    /** The event type of an install (the other type, 2, is the app's custom events). */
    public static final int MOBILE_APP_INSTALL = 1;

    private BundleBuilder() {
    }

    /**
     * The event type and app id, with the custom events (JSON objects) as a JSON array; null when
     * custom events are sent and there are none.
     */
    public static Bundle build(String applicationId, int eventType, List events) {
        Bundle bundle = new Bundle();
        bundle.putString("event", eventType == MOBILE_APP_INSTALL ? "MOBILE_APP_INSTALL" : "CUSTOM_APP_EVENTS");
        bundle.putString("app_id", applicationId);
        if (eventType != MOBILE_APP_INSTALL) {
            JSONArray json = new JSONArray();
            // Events go in unfiltered; the SDK first drops events whose checksum does not match.
            for (Object event : events) {
                json.put(event);
            }
            if (json.length() == 0) {
                return null;
            }
            bundle.putString("custom_events", json.toString());
        }
        return bundle;
    }
}
