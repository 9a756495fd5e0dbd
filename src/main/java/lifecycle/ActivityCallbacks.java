package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application's activity lifecycle callbacks: they keep the AppInitializer told which
 * activity is in front and whether the app is in the foreground.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AppInitializer loader;

    public ActivityCallbacks(AppInitializer loader) {
        this.loader = loader;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        loader.startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        loader.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (loader.currentActivity == activity) {
            loader.currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (loader.startedCount > 0) {
            loader.startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
