// Stand-in for the measurement SDK of Firebase Analytics
// (com.google.android.gms.measurement.api.AppMeasurementSdk, play-services-measurement-api), which
// cannot run here: there is no measurement service. Logged events go to the Firebase Analytics
// stand-in and to the listeners registered here, as the real SDK calls its listeners back.
package com.google.android.gms.measurement.api;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs events under an origin ("fcm", "clx", "fiam" ...) and tells the registered listeners about
 * every logged event.
 */
public final class AppMeasurementSdk {

    /** Hears the events logged through the SDK. */
    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    private static volatile AppMeasurementSdk instance;

    private final Context context;
    private final CopyOnWriteArrayList<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    private AppMeasurementSdk(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AppMeasurementSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AppMeasurementSdk.class) {
                if (instance == null) {
                    instance = new AppMeasurementSdk(context);
                }
            }
        }
        return instance;
    }

    public void logEvent(String origin, String name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
        long now = System.currentTimeMillis();
        for (OnEventListener listener : listeners) {
            listener.onEvent(origin, name, params, now);
        }
    }

    /** Sets a user property under an origin; the value is kept as text by the analytics stand-in. */
    public void setUserProperty(String origin, String name, Object value) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value == null ? null : String.valueOf(value));
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterOnMeasurementEventListener(OnEventListener listener) {
        listeners.remove(listener);
    }
}
