/*
 * Runs as a short-lived thread that waits a fixed delay and then posts a UiRunnable to the owner's
 * activity on the UI thread, with index choosing both the delay and the runnable's code. Index 0
 * waits 530 ms and posts code 19, index 1 waits 20 ms and posts code 20, and every other index
 * waits 20 ms and posts code 21.
 */
package app.search;

import app.compose.host.UiRunnable;

public final class DelayedFilterUpdater
extends Thread {
    public final SearchFilterController owner;
    public final int index;

    public DelayedFilterUpdater(SearchFilterController searchFilterController, int n) {
        this.index = n;
        this.owner = searchFilterController;
    }

    private void postSlowUpdate() {
        // wait needs this object's monitor, hence the synchronized block; an interrupt only ends
        // the delay early, and the post below still happens.
        try {
            synchronized (this) {
                this.wait(530L);
            }
        }
        catch (InterruptedException interruptedException) {}
        this.owner.host.activity.runOnUiThread(new UiRunnable(this, 19));
    }

    private void postQuickUpdate() {
        try {
            synchronized (this) {
                this.wait(20L);
            }
        }
        catch (InterruptedException interruptedException) {}
        this.owner.host.activity.runOnUiThread(new UiRunnable(this, 20));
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
                this.owner.host.activity.runOnUiThread(new UiRunnable(this, 21));
                return;
            }
            case 1: {
                this.postQuickUpdate();
                return;
            }
            case 0: 
        }
        this.postSlowUpdate();
    }
}
