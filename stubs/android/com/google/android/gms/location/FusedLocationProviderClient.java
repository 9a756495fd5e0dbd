// Stand-in for com.google.android.gms:play-services-location (FusedLocationProviderClient): the
// fused location provider lives in Google Play services, which can't run here; this answers from
// the platform LocationManager instead.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Gives the device's last known location: the newest fix that any platform provider (fused, GPS,
 * network, passive) still holds, or null when none has one. A test sets a fix through the
 * platform LocationManager (Robolectric's ShadowLocationManager).
 */
public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {
        "fused", LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER
    };

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A task that succeeds with the newest last known fix, or with null when there is none. It
     * fails with the SecurityException when the app holds no location permission.
     */
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return Tasks.forResult(null);
        }
        Location best = null;
        try {
            for (String provider : PROVIDERS) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (IllegalArgumentException unknownProvider) {
                    continue;
                }
                if (location != null && (best == null
                        || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                    best = location;
                }
            }
        } catch (SecurityException noPermission) {
            return Tasks.forException(noPermission);
        }
        // The task is already complete when it is returned. The Play services client's task
        // completes later, once Play services answers.
        return Tasks.forResult(best);
    }
}
