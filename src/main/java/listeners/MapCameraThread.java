/*
 * run builds a new DelayedAction from the stored activity and kind and runs it on this thread. The
 * work only leaves the caller's thread when start is called; calling run directly executes it
 * inline.
 */
package listeners;

import com.velretor.velretor.MainActivity;

import app.map.listeners.DelayedAction;

/**
 * Runs a DelayedAction of the main screen off the UI thread (its kinds 4 and above geocode the
 * search text and post the result back), e.g. after the camera was moved to the wide view.
 */
public class MapCameraThread extends Thread {
    public final MainActivity activity;
    public final int kind;

    public MapCameraThread(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DelayedAction(activity, kind).run();
    }
}
