// Stand-in for the measurement SDK's event listener (play-services-measurement, minified zzix), which
// cannot run here.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Told about each logged event. */
public interface zzix {
    void onEvent(String origin, String name, Bundle params, long timestampInMillis);
}
