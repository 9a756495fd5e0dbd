/*
 * Walks from an activity to its window's decor view and returns that view's root. It returns null
 * early when the activity or its window is missing, so callers must check for null.
 */
package codeless;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/** Finds the root view of an activity's window, for the click tracking that scans its views. */
public final class RootViewFinder {
    private RootViewFinder() {
    }

    /** The root of the activity's decor view, or null when there is no activity or window. */
    public static View getRootView(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        return window.getDecorView().getRootView();
    }
}
