/*
 * Background thread started by PropertyInfoSection: fold starts it with action 0 and an animated
 * unfold with action 1. After 310 ms, just past the 300 ms resize animation that unfold runs, it
 * posts ActionRunnable kind 3 for action 0 or kind 4 otherwise on the owner activity's UI thread.
 */
package app.velretor.poi;

import com.velretor.velretor.MainActivity;

import app.velretor.api.ActionRunnable;

public final class FoldDelayThread extends Thread {
    public final int action;
    public final PropertyInfoSection owner;

    public FoldDelayThread(PropertyInfoSection owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                try {
                    synchronized (this) {
                        wait(310);
                    }
                } catch (InterruptedException ie) {}
                // Exceptions from the cast or the post are dropped, and the thread simply ends.
                try {
                    ((MainActivity) owner.activity).runOnUiThread(new ActionRunnable(this, 3));
                } catch (Exception ignored) {
                }
                return;
            default:
                try {
                    synchronized (this) {
                        wait(310);
                    }
                } catch (InterruptedException ie) {}
                try {
                    ((MainActivity) owner.activity).runOnUiThread(new ActionRunnable(this, 4));
                } catch (Exception ignored) {
                }
                return;
        }
    }
}
