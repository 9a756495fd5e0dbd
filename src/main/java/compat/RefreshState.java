/*
 * Keeps the activity it is given, and install() hands that activity to the splash screen library,
 * returning the object the library creates.
 */
package compat;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

/**
 * The splash screen before Android 12 (API 31), drawn from the theme's splash attributes; the
 * work is done by androidx.core.splashscreen.
 */
public class RefreshState {
    public final Activity activity;

    public RefreshState(Activity activity) {
        this.activity = activity;
    }

    public SplashScreen install() {
        return SplashScreen.installSplashScreen(activity);
    }
}
