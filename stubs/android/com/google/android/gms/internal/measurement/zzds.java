// Stand-in for the measurement SDK's client (play-services-measurement-sdk-api, minified zzds), which
// cannot run here: there is no measurement service. Events go to the registered listeners, or to the
// interceptor while one is set; user properties set through conditional properties without a
// trigger event are kept in memory.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** A measurement client of one app. */
public class zzds {
    private static final int MAX_USER_PROPERTIES = 25;

    private final List<zzix> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Long> adExposures = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final AtomicLong eventIds = new AtomicLong(System.nanoTime());
    private final String appInstanceId = UUID.randomUUID().toString();
    private volatile zziu interceptor;

    /** How many user properties an origin may set. */
    public int zza(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** An ad unit starts being shown. */
    public synchronized void zzb(String adUnitId) {
        adExposures.put(adUnitId, System.currentTimeMillis());
    }

    /** An ad unit stops being shown. */
    public synchronized void zzc(String adUnitId) {
        adExposures.remove(adUnitId);
    }

    /** A new event id. */
    public long zza() {
        return eventIds.incrementAndGet();
    }

    /** The current screen's name: no screen is tracked without the service. */
    public String zzf() {
        return null;
    }

    /** The current screen's class: no screen is tracked without the service. */
    public String zzg() {
        return null;
    }

    /** This app instance's id. */
    public String zzh() {
        return appInstanceId;
    }

    /** The Google app id: none without the service. */
    public String zzi() {
        return null;
    }

    /** A test flag: none is set. */
    public Object zza(int flag) {
        return null;
    }

    /** Removes the conditional user property of that name. */
    public synchronized void zzb(String name, String clearEventName, Bundle clearEventParams) {
        for (int i = conditionalProperties.size() - 1; i >= 0; i--) {
            if (name.equals(conditionalProperties.get(i).getString("name"))) {
                conditionalProperties.remove(i);
                userProperties.remove(name);
            }
        }
    }

    /** The conditional user properties whose name starts with namePrefix. */
    public synchronized List zza(String origin, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            String name = property.getString("name");
            if (namePrefix == null || (name != null && name.startsWith(namePrefix))) {
                found.add(new Bundle(property));
            }
        }
        return found;
    }

    public void zzb(zzix listener) {
        listeners.remove(listener);
    }

    /** The user properties whose name starts with namePrefix. */
    public synchronized Map zza(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> property : userProperties.entrySet()) {
            if (namePrefix == null || property.getKey().startsWith(namePrefix)) {
                found.put(property.getKey(), property.getValue());
            }
        }
        return found;
    }

    /** Logs an event: the interceptor takes it when one is set. */
    public void zza(String origin, String name, Bundle params) {
        long now = System.currentTimeMillis();
        zziu current = interceptor;
        if (current != null) {
            current.interceptEvent(origin, name, params, now);
        } else {
            zza(origin, name, params, now);
        }
    }

    /** Logs an event to the listeners. */
    public void zza(String origin, String name, Bundle params, long timestampInMillis) {
        for (zzix listener : listeners) {
            listener.onEvent(origin, name, params, timestampInMillis);
        }
    }

    public void zza(zzix listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Keeps a conditional user property; one without a trigger event sets its user property now. */
    public synchronized void zza(Bundle conditionalProperty) {
        Bundle property = new Bundle(conditionalProperty);
        conditionalProperties.add(property);
        if (property.getString("trigger_event_name") == null && property.getString("name") != null) {
            userProperties.put(property.getString("name"), property.get("value"));
        }
    }

    public void zza(zziu interceptor) {
        this.interceptor = interceptor;
    }
}
