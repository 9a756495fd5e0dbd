/*
 * Caches one attribution record per process for an hour; unlike the SDK, it reads no attribution
 * id from the Facebook app's content provider.
 */
package app.identity;

import android.content.Context;

/**
 * The attribution data app events are sent with (the Facebook SDK's AttributionIdentifiers): the
 * advertising id and whether ad tracking is limited, and the installer package. The advertising
 * id comes from Google Play services, which are not present here, so it stays null. load caches
 * the data for an hour.
 */
public final class AttributionInfoLoader {
    private static final long CACHE_MILLIS = 60 * 60 * 1000L;
    private static AttributionInfoLoader cached;

    public String androidAdvertiserId;
    public boolean isTrackingLimited;
    public String androidInstallerPackage;
    public long fetchTime;

    public static synchronized AttributionInfoLoader load(Context context) {
        long now = System.currentTimeMillis();
        if (cached != null && now - cached.fetchTime < CACHE_MILLIS) {
            return cached;
        }
        AttributionInfoLoader info = new AttributionInfoLoader();
        info.androidInstallerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        info.fetchTime = now;
        cached = info;
        return info;
    }
}
