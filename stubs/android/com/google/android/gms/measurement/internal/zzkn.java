// Stand-in for the measurement SDK's client interface (play-services-measurement, minified zzkn),
// which cannot run here.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** The calls a measurement client takes. */
public interface zzkn {
    int zza(String origin);

    void zzb(String adUnitId);

    void zzc(String adUnitId);

    long zzf();

    String zzg();

    String zzh();

    String zzi();

    String zzj();

    Object zza(int flag);

    void zzb(String name, String clearEventName, Bundle clearEventParams);

    List zza(String origin, String namePrefix);

    void zzb(zzix listener);

    Map zza(String origin, String namePrefix, boolean includeInternal);

    void zza(String origin, String name, Bundle params);

    void zza(String origin, String name, Bundle params, long timestampInMillis);

    void zza(zzix listener);

    void zza(Bundle conditionalProperty);

    void zza(zziu interceptor);
}
