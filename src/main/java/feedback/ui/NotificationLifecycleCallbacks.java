/*
 * Activity lifecycle callbacks that run in one of two modes chosen by the constructor, with the
 * meaning of state depending on the mode. Mode 1 keeps a weak-keyed set of launch intents, so each
 * intent goes to notification analytics once when its activity is created and is released when the
 * activity finishes. Mode 0 keeps an AppInitializer's currentActivity set between resume and
 * pause, starts its consent helper when the stored preference allows, and dismisses a leftover
 * feedback progress dialog when no feedback is pending.
 */
package feedback.ui;

import app.analytics.AnalyticsProvider;
import app.analytics.AnalyticsWrapper;
import app.velretor.util.FirebaseAppInstance;
import app.velretor.util.SearchUtils;
import app.compose.host.TaskRunnable;
import properties.UserPropertyHelper;
import lifecycle.AppInitializer;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class NotificationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final int mode;
    /**
     * A Set of Intent in mode 1 and an AppInitializer in mode 0; the casts in the callbacks rely
     * on mode matching.
     */
    public final Object state;

    public NotificationLifecycleCallbacks() {
        mode = 1;
        state = Collections.newSetFromMap(new WeakHashMap());
    }

    public NotificationLifecycleCallbacks(AppInitializer energyFilter) {
        mode = 0;
        state = energyFilter;
    }

    /**
     * Reads the "gcm.n.analytics_data" bundle from the extras, treating a failure while reading
     * them as no bundle. Nothing is logged unless that bundle's "google.c.a.e" value is "1".
     */
    public static void handleNotificationIntent(Intent intent) {
        Bundle bundle;
        try {
            Bundle extras = intent.getExtras();
            bundle = extras == null ? null : extras.getBundle("gcm.n.analytics_data");
        } catch (RuntimeException unused) {
            bundle = null;
        }
        boolean z = false;
        if (bundle != null && "1".equals(bundle.getString("google.c.a.e"))) {
            z = true;
        }
        if (z) {
            // Only when "google.c.a.tc" is also "1" and an AnalyticsProvider is registered is the
            // "google.c.a.c_id" campaign id stored as the "_ln" user property for origin "fcm" and
            // logged as a "_cmp" event with source, medium and campaign.
            if (bundle != null && "1".equals(bundle.getString("google.c.a.tc"))) {
                AnalyticsProvider provider = (AnalyticsProvider) FirebaseAppInstance.getInstance().get(AnalyticsProvider.class);
                boolean isLoggable = Log.isLoggable("FirebaseMessaging", 3);
                if (provider != null) {
                    String string = bundle.getString("google.c.a.c_id");
                    AnalyticsWrapper analyticsWrapper = (AnalyticsWrapper) provider;
                    String str = "fcm";
                    // The user property needs both the origin and the property name allowed; the
                    // "_cmp" event is logged either way.
                    if (UserPropertyHelper.isOriginAllowed(str) && UserPropertyHelper.isUserPropertyAllowed(str, "_ln")) {
                        analyticsWrapper.sdk.setUserProperty(str, "_ln", string);
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("source", "Firebase");
                    bundle2.putString("medium", "notification");
                    bundle2.putString("campaign", string);
                    analyticsWrapper.logEvent(str, "_cmp", bundle2);
                }
            } else if (Log.isLoggable("FirebaseMessaging", 3)) {
            }
            // The "_no" event is logged for every bundle that passed the first check, whether or
            // not the campaign event was sent.
            SearchUtils.logNotificationEvent(bundle, "_no");
        }
    }

    private void onCreatedEvent(Activity activity, Bundle bundle) {
    }

    private void onDestroyedEvent(Activity activity) {
    }

    private void onPausedEvent(Activity activity) {
    }

    private void onPreCreatedEvent(Activity activity) {
    }

    private void onPreSaveStateEvent(Activity activity, Bundle bundle) {
    }

    private void onPreStoppedEvent(Activity activity) {
    }

    private void onResumedEvent(Activity activity) {
    }

    private void onSaveStateEvent(Activity activity, Bundle bundle) {
    }

    private void onStartedEvent(Activity activity) {
    }

    private void onStoppedEvent(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (mode) {
            case 0:
                return;
            default:
                Intent intent = activity.getIntent();
                // Set.add returns false for an intent already seen, so recreating an activity with
                // the same intent does not log it again.
                if (intent != null && ((Set) state).add(intent)) {
                    // On API 25 and below, handling is deferred by posting a TaskRunnable to the
                    // main looper instead of calling handleNotificationIntent inline.
                    if (Build.VERSION.SDK_INT <= 25) {
                        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, intent));
                        return;
                    }
                    handleNotificationIntent(intent);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (mode) {
            // Clearing currentActivity on pause means it is non-null only between resume and
            // pause.
            case 0:
                ((AppInitializer) state).currentActivity = null;
                return;
            default:
                // Only a finishing activity releases its intent, so a paused activity that comes
                // back keeps its intent marked as handled.
                if (activity.isFinishing()) {
                    ((Set) state).remove(activity.getIntent());
                    return;
                }
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (mode) {
            case 0:
                AppInitializer energyFilter = (AppInitializer) state;
                energyFilter.currentActivity = activity;
                if (activity != null) {
                    // The "ConsentAccount" int defaults to 0 when missing; only the value 1 starts
                    // the consent helper with the sensor service.
                    if (activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("ConsentAccount", 0) == 1) {
                        energyFilter.consentHelper.start((android.hardware.SensorManager) activity.getSystemService("sensor"));
                    }
                    // With no pending feedback, any "CollectFeedbackData" progress dialog left on
                    // the resumed activity is dismissed.
                    if (energyFilter.pendingFeedback == null) {
                        Activity activity2 = energyFilter.currentActivity;
                        if (activity2 != null) {
                            DialogFragment findFragmentByTag = (ProgressDialogFragment) activity2.getFragmentManager().findFragmentByTag("CollectFeedbackData");
                            if (findFragmentByTag != null) {
                                findFragmentByTag.dismiss();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
