// Stand-in for the measurement SDK's event interceptor (play-services-measurement, minified zziu),
// which cannot run here.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Takes the events logged while it is set, in place of the listeners. */
public interface zziu {
    void interceptEvent(String origin, String name, Bundle params, long timestampInMillis);
}
