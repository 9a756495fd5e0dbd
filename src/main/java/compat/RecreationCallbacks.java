/*
 * Tracks one activity through its lifecycle so that, if it is destroyed without being started
 * again, the stop of the matching activity is posted to the front of the main handler's queue.
 * onActivityStarted and onActivityDestroyed only set flags for the watched instance.
 * onActivityPaused acts once those flags allow it, so the caller must set recreatingToken before
 * that pause arrives.
 */
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.background2.RunnableTask;

/**
 * Watches the activity being recreated (appcompat's ActivityRecreator.LifecycleCheckCallbacks).
 * recreatingToken holds the token of the activity while it is relaunched. If the old activity is
 * destroyed without having been started again, its pending stop is run on the main handler once
 * it pauses, so the platform does not leave it half-stopped.
 */
public final class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object recreatingToken;
    private Activity activity;
    /**
     * Captured at construction because activity is cleared on destroy; queueOnStop compares this
     * hash with the paused activity's hash.
     */
    private final int recreatingHashCode;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public RecreationCallbacks(Activity activity) {
        this.activity = activity;
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Posts at most once: a successful post sets stopQueued and clears the token. A failed
        // check leaves the flags unchanged, so a later pause can try again.
        if (destroyed && !stopQueued && !started && queueOnStop(recreatingToken, recreatingHashCode, activity)) {
            stopQueued = true;
            recreatingToken = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            destroyed = true;
        }
    }

    /** Posts the stop of the old activity when activity is the one being recreated. */
    private static boolean queueOnStop(Object token, int hashCode, Activity activity) {
        try {
            Object currentToken = ActivityRecreateHelper.tokenField.get(activity);
            // The token is compared by reference, so only the very same token object passes. If
            // tokenField is null, get throws and the catch returns false.
            if (currentToken != token || activity.hashCode() != hashCode) {
                return false;
            }
            Object activityThread = ActivityRecreateHelper.mainThreadField.get(activity);
            // RunnableTask kind 25 runs performStopActivity on the activity thread with the token.
            ActivityRecreateHelper.mainHandler.postAtFrontOfQueue(new RunnableTask(25, activityThread, currentToken));
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
