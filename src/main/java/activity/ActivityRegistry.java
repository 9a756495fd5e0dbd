/*
 * A ResultRegistry bound to one activity, which is fixed at construction and kept in a public
 * final field for callers to read.
 */
package activity;

import android.app.Activity;

import result.ResultRegistry;

/**
 * The result registry of one activity: launches made from it are answered through
 * {@link ResultRegistry#dispatchResult(int, int, android.content.Intent)}.
 */
public class ActivityRegistry extends ResultRegistry {
    public final Activity activity;

    public ActivityRegistry(Activity activity) {
        this.activity = activity;
    }
}
