package lifecycle;

import android.app.Activity;
import android.content.Context;

import app.util2.AppUtils;

/**
 * Starts the app-wide services that need the user's consent: GlobalVariables creates it at
 * start-up, ActivityCallbacks keeps it told which activity is in front, and initialize() runs
 * once the consent is given (the cookie dialog). Until then nothing is started.
 */
public final class AppInitializer {
    public final Context context;
    public final AppUtils helper;
    /** The activity in front, or null when the app is in the background. */
    public Activity currentActivity;
    /** Started and not yet stopped activities. */
    public int startedCount;
    public boolean initialized;

    public AppInitializer(Context context, AppUtils helper) {
        this.context = context;
        this.helper = helper;
    }

    /** Marks the services started; a second call does nothing. */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }
}
