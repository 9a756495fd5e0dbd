/*
 * Reads the app's name from the package's ApplicationInfo and prefers the string resource, so the
 * name follows the device language when a resource exists.
 */
package app.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Facts about the running app, as the Facebook SDK reads them. */
public final class AppInfo {
    private AppInfo() {
    }

    /** The app's label: its string resource when it has one, else the plain label. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        int labelRes = info.labelRes;
        // A labelRes of 0 means there is no string resource; the plain label is used then, or null
        // when there is none.
        if (labelRes != 0) {
            return context.getString(labelRes);
        }
        return info.nonLocalizedLabel != null ? info.nonLocalizedLabel.toString() : null;
    }
}
