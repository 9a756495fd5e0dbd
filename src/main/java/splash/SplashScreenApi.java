/*
 * Installs the androidx splash screen on the activity given at construction.
 */
package splash;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

/**
 * The splash screen on Android 12 (API 31) and later, where the platform draws it; the work is
 * done by androidx.core.splashscreen.
 */
public class SplashScreenApi {
    public final Activity activity;

    public SplashScreenApi(Activity activity) {
        this.activity = activity;
    }

    public SplashScreen install() {
        // Returns the SplashScreen that androidx.core.splashscreen installs on this activity.
        return SplashScreen.installSplashScreen(activity);
    }
}
