/*
 * Keeps a weak reference to one activity for the click-tracking scan.
 */
package suggestions;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity whose views are scanned for click tracking, weakly so that a finished
 * activity can be collected; the scan itself is ActionRunnable kind 10 with this as payload.
 */
public class ActivityViewScanner {
    /**
     * get() returns null once the activity has been collected, so callers must check for null
     * before scanning.
     */
    public final WeakReference<Activity> activityReference;

    public ActivityViewScanner(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }
}
