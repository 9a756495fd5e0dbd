/*
 * Background thread that waits 310 ms and then posts an ActionRunnable on the UI thread of the
 * owner's activity, with kind 5 for action 0 and kind 6 for any other action.
 */
package app.velretor.poi;

import com.velretor.velretor.MainActivity;

import app.velretor.api.ActionRunnable;
import app.messaging.ConfigHolder;

public final class DelayedUiThread extends Thread {
    public final int action;
    public final ConfigHolder owner;

    public DelayedUiThread(ConfigHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                try {
                    synchronized (this) {
                        wait(310);
                    }
                } catch (InterruptedException ie) {}
                // Any exception here is dropped, so the thread ends without posting. This covers a
                // ClassCastException when owner.activity is not a MainActivity and a
                // NullPointerException when it is null.
                try {
                    ((MainActivity) owner.activity).runOnUiThread(new ActionRunnable(this, 5));
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                try {
                    synchronized (this) {
                        wait(310);
                    }
                } catch (InterruptedException ie) {}
                try {
                    ((MainActivity) owner.activity).runOnUiThread(new ActionRunnable(this, 6));
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }
}
