/*
 * Passes analytics traffic to an AppMeasurementSdk only after EventValidator accepts it. logEvent
 * checks the origin, the event name and the parameters before forwarding the event.
 * registerListener attaches at most one handler per origin, and only for the "clx" and "fiam"
 * origins, recording each handler in the listeners map.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import events.ClxEventBridge;
import events.ClxHandler;
import events.EventValidator;
import events.FiamEventBridge;
import events.FiamHandler;

public final class AnalyticsWrapper implements AnalyticsProvider {
    public static volatile AnalyticsWrapper instance;
    public final AppMeasurementSdk sdk;
    /**
     * Maps an origin to its handler (ClxHandler or FiamHandler). A stored entry blocks a second
     * registration for that origin.
     */
    public final ConcurrentHashMap listeners;

    public AnalyticsWrapper(AppMeasurementSdk sdk) {
        Preconditions.checkNotNull(sdk);
        this.sdk = sdk;
        this.listeners = new ConcurrentHashMap();
    }

    public final void logEvent(String origin, String name, Bundle params) {
        // A null bundle becomes an empty one, so the validators and the "_r" insertion always
        // receive a Bundle.
        if (params == null) {
            params = new Bundle();
        }
        if (EventValidator.isValidOrigin(origin) && EventValidator.isValidEvent(name, params) && EventValidator.isValidParams(params, origin, name)) {
            // Only the pairing of origin "clx" with event "_ae" gets the extra long "_r" = 1. The
            // bundle is changed in place, so a bundle passed in by the caller keeps the extra key
            // afterwards.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                params.putLong("_r", 1L);
            }
            this.sdk.logEvent(origin, name, params);
        }
    }

    public final NoOpHandle registerListener(String origin, MessageListener callback) {
        Preconditions.checkNotNull(callback);
        if (EventValidator.isValidOrigin(origin)) {
            boolean empty = origin.isEmpty();
            ConcurrentHashMap registered = this.listeners;
            // Proceeds only when no handler is stored for this origin; an empty origin skips the
            // lookup. Any origin other than "clx" or "fiam" leaves handler null and ends in return
            // null.
            if (empty || !registered.containsKey(origin) || registered.get(origin) == null) {
                AppMeasurementSdk appMeasurementSdk = this.sdk;
                Object handler = null;
                if ("clx".equals(origin)) {
                    ClxHandler clxHandler = new ClxHandler();
                    clxHandler.listener = callback;
                    appMeasurementSdk.registerOnMeasurementEventListener(new ClxEventBridge(clxHandler));
                    handler = clxHandler;
                } else if ("fiam".equals(origin)) {
                    FiamHandler fiamHandler = new FiamHandler();
                    fiamHandler.listener = callback;
                    appMeasurementSdk.registerOnMeasurementEventListener(new FiamEventBridge(fiamHandler));
                    fiamHandler.seen = new HashSet();
                    handler = fiamHandler;
                }
                if (handler != null) {
                    registered.put(origin, handler);
                    return new NoOpHandle();
                }
            }
        }
        return null;
    }
}
