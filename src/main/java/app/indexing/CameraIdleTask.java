/*
 * Runs on the java.util.Timer thread and, for kind 1, only posts a DispatchTask through the
 * controller's host, so no view is touched from the timer thread.
 */
package app.indexing;

import java.util.TimerTask;

import app.search.ui.DispatchTask;
import app.touch.MapTouchController;

/**
 * A timer task of two owners. Kind 1: the map touch controller's idle timer; when it fires (no
 * camera change for 500 ms) the controller's onCameraIdle runs on the UI thread (DispatchTask
 * kind 8). Kind 0: the view indexer's periodic task; the codeless view indexing of the Facebook
 * SDK does not run in this app, so a tick has nothing to send.
 */
public final class CameraIdleTask extends TimerTask {
    public final Object owner;
    public final int kind;

    public CameraIdleTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 makes run do nothing, and owner is cast to MapTouchController only
        // in this branch.
        if (kind == 1) {
            MapTouchController controller = (MapTouchController) owner;
            controller.host.runOnUiThread(new DispatchTask(this, 8));
        }
    }
}
