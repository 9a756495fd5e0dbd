/*
 * Background thread that waits briefly and then posts a UiRunnable through the panel activity's
 * runOnUiThread, so the follow-up runs on the main thread after the delay. Id 0 waits 530 ms and
 * posts task 22, id 1 waits 20 ms and posts 23, and any other id waits 20 ms and posts 24.
 */
package app.search;

import app.compose.host.UiRunnable;

public final class DelayedUiTask
extends Thread {
    public final int id;
    public final FilterPanelController controller;

    public DelayedUiTask(FilterPanelController controller, int n) {
        this.id = n;
        this.controller = controller;
    }

    private void delayedPostLong() {
        try {
            // Object.wait must be called while holding this object's monitor, or it throws
            // IllegalMonitorStateException; a notify or spurious wakeup can end it before the
            // timeout.
            synchronized (this) {
                this.wait(530L);
            }
        }
        catch (InterruptedException interruptedException) {}
        // The task is posted even when an interrupt cut the wait short, because the exception is
        // swallowed.
        FilterPanelController filterPanelController = this.controller;
        filterPanelController.panel.activity.runOnUiThread(new UiRunnable(this, 22));
    }

    private void delayedPostShort() {
        try {
            synchronized (this) {
                this.wait(20L);
            }
        }
        catch (InterruptedException interruptedException) {}
        FilterPanelController filterPanelController = this.controller;
        filterPanelController.panel.activity.runOnUiThread(new UiRunnable(this, 23));
    }

    @Override
    public final void run() {
        switch (this.id) {
            default: {
                try {
                    synchronized (this) {
                        this.wait(20L);
                    }
                }
                catch (InterruptedException interruptedException) {}
                FilterPanelController filterPanelController = this.controller;
                filterPanelController.panel.activity.runOnUiThread(new UiRunnable(this, 24));
                return;
            }
            case 1: {
                this.delayedPostShort();
                return;
            }
            case 0: 
        }
        this.delayedPostLong();
    }
}
