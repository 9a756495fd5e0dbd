/*
 * Adapts the measurement SDK's listener interface to the ClxHandler fixed at construction: every
 * event is forwarded unchanged, and filtering is left to the handler.
 */
package events;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/** Passes the measurement SDK's events on to a {@link ClxHandler}. */
public final class ClxEventBridge implements AppMeasurementSdk.OnEventListener {
    public final ClxHandler handler;

    public ClxEventBridge(ClxHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        handler.onEvent(origin, name, params, timestampInMillis);
    }
}
