/*
 * Does the same job for an analytics holder: the thread waits, then posts a UiRunnable to the
 * activity of the holder's target, which must be a SearchMapController or the cast throws
 * ClassCastException. Index 0 waits 530 ms and posts code 16, index 1 waits 20 ms for code 17, and
 * any other index waits 20 ms for code 18.
 */
package app.search;

import analytics.AnalyticsHolder;
import app.mapui.SearchMapController;
import app.compose.host.UiRunnable;

public final class DelayedHostUpdater
extends Thread {
    public final AnalyticsHolder host;
    public final int index;

    public DelayedHostUpdater(AnalyticsHolder analyticsHolder, int n) {
        this.index = n;
        this.host = analyticsHolder;
    }

    private void postSlowUpdate() {
        try {
            synchronized (this) {
                this.wait(530L);
            }
        }
        catch (InterruptedException interruptedException) {}
        ((SearchMapController)this.host.target).activity.runOnUiThread(new UiRunnable(this, 16));
    }

    private void postQuickUpdate() {
        try {
            synchronized (this) {
                this.wait(20L);
            }
        }
        catch (InterruptedException interruptedException) {}
        ((SearchMapController)this.host.target).activity.runOnUiThread(new UiRunnable(this, 17));
    }

    @Override
    public final void run() {
        switch (this.index) {
            default: {
                try {
                    synchronized (this) {
                        this.wait(20L);
                    }
                }
                catch (InterruptedException interruptedException) {}
                ((SearchMapController)this.host.target).activity.runOnUiThread(new UiRunnable(this, 18));
                return;
            }
            case 1: {
                this.postQuickUpdate();
                return;
            }
            // Index 0 has no body and leaves the switch, reaching the 530 ms path after it.
            case 0: 
        }
        this.postSlowUpdate();
    }
}
