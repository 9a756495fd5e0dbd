// Stand-in for the Facebook SDK's user settings (com.facebook.internal UserSettingsManager): whether
// app events are logged automatically. As in the SDK, the app's manifest decides through the
// "com.facebook.sdk.AutoLogAppEventsEnabled" meta-data, and logging is on when it is not set.
package app.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Whether app events are logged. */
public final class SdkState {
    private static final String AUTO_LOG_KEY = "com.facebook.sdk.AutoLogAppEventsEnabled";

    private SdkState() {
    }

    public static boolean isEnabled() {
        if (!FacebookSdk.isInitialized()) {
            return false;
        }
        // Only the manifest is read here; in the SDK, a value set at run time through
        // setAutoLogAppEventsEnabled outranks the manifest.
        Context context = FacebookSdk.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(AUTO_LOG_KEY)) {
                return info.metaData.getBoolean(AUTO_LOG_KEY, true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        return true;
    }
}
