/*
 * Keeps a reference to the main activity so that map-screen work can reach its views.
 */
package mapscreen;

import com.velretor.velretor.MainActivity;

/** Map screen work that acts on the main activity's views. */
public final class ActivityCallbacks {
    public final MainActivity activity;

    public ActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }
}
