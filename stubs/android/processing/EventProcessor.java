package processing;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;

/**
 * Hands app events to the Facebook app's on-device processing service (RemoteServiceWrapper).
 * Event type 1 is the install event, 2 custom app events. The service is part of the Facebook
 * app, which is not on this device, so process answers SERVICE_NOT_AVAILABLE and the events stay
 * with the regular upload.
 */
public final class EventProcessor {
    public static final EventProcessor instance = new EventProcessor();

    public static final int SERVICE_NOT_AVAILABLE = 1;

    private EventProcessor() {
    }

    /**
     * SERVICE_NOT_AVAILABLE comes back without any check for the Facebook app; the SDK's wrapper
     * binds to that app's service when it is installed.
     */
    public int process(String applicationId, int eventType, List<JSONObject> events) {
        Log.d("RemoteServiceWrapper", events.size() + " events of type " + eventType + " for " + applicationId + " not processed on device (no service)");
        return SERVICE_NOT_AVAILABLE;
    }
}
