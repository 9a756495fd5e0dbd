/*
 * A worker thread waits and then posts a UI-thread task for a PropertyView. Modes 0 and 1 wait up
 * to 1020 ms and post ActionRunnable with code 7 or 8, and any other mode waits up to 5000 ms and
 * posts TaskRunnable with code 6. PropertyView.startLoading starts mode 0 and
 * PropertyCallback.onDetailsLoaded starts mode 1.
 */
package app.velretor.poi;

import app.velretor.api.ActionRunnable;
import app.compose.host.TaskRunnable;

import com.velretor.velretor.MainActivity;

public final class DelayedUiTask extends Thread {
    public final int mode;
    public final PropertyView view;

    public DelayedUiTask(PropertyView propertyView, int i) {
        this.mode = i;
        this.view = propertyView;
    }

    private final void showAfterDelay() {
        try {
            synchronized (this) {
                // wait needs this object's monitor, hence the synchronized block. It returns on
                // timeout or notify, and an interrupt only ends the wait early, so the post below
                // still happens.
                wait(1020);
            }
        } catch (InterruptedException unused) {
        }
        MainActivity mainActivity = this.view.activity;
        mainActivity.runOnUiThread(new ActionRunnable(this, 7));
    }

    private final void hideAfterDelay() {
        try {
            synchronized (this) {
                wait(1020);
            }
        } catch (InterruptedException unused) {
        }
        MainActivity mainActivity = this.view.activity;
        mainActivity.runOnUiThread(new ActionRunnable(this, 8));
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                showAfterDelay();
                return;
            case 1:
                hideAfterDelay();
                return;
            default:
                try {
                    synchronized (this) {
                        wait(5000);
                    }
                } catch (InterruptedException unused) {
                }
                try {
                    MainActivity mainActivity = this.view.activity;
                    mainActivity.runOnUiThread(new TaskRunnable(this, 6));
                    return;
                } catch (Exception e3) {
                    return;
                }
        }
    }
}
