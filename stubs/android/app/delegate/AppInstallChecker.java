// Stand-in for the Facebook SDK's check of the Facebook app (com.facebook.internal
// FacebookSignatureValidator). The SDK also matches the app's signing certificate against
// Facebook's; here an installed package is taken as the Facebook app.
package app.delegate;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether a Facebook app is installed. */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
