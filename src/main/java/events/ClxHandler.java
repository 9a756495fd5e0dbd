/*
 * Turns each analytics event into a breadcrumb bundle with the keys name, timestampInMillis and
 * params. The bundle goes to listener only once a listener is set, and origin is ignored.
 */
package events;

import android.os.Bundle;

import app.analytics.MessageListener;

/**
 * The crash reporter's ("clx") side of the analytics connector: each logged event is handed to
 * the crash reporter's listener as a breadcrumb (message type 3) with its name, parameters and
 * time.
 */
public final class ClxHandler {
    public MessageListener listener;

    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        // Events that arrive before a listener is set are dropped, not queued.
        if (listener == null || name == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putLong("timestampInMillis", timestampInMillis);
        // params may be null, in which case the bundle holds null under "params".
        data.putBundle("params", params);
        listener.onMessageTriggered(3, data);
    }
}
