/*
 * Waits on a background thread, then posts a UiRunnable to the owner panel's activity UI thread
 * with a code chosen by kind. Kind 0 waits 20 ms and posts 10, kind 1 waits 530 ms and posts 11,
 * and any other kind waits 20 ms and posts 12. An interrupt only ends the wait early; the post
 * still happens.
 */
package app.search;

import app.compose.host.UiRunnable;

public final class DelayedRefreshTask extends Thread {
    public final int kind;
    public final FilterPanelController owner;

    public DelayedRefreshTask(FilterPanelController container, int type) {
        this.kind = type;
        this.owner = container;
    }

    private final void runAfterShortDelay() {
        try {
            // wait needs this thread object's own monitor, hence the synchronized block; the timed
            // wait serves as a pause before posting.
            synchronized (this) {
                wait(20);
            }
        } catch (InterruptedException e) {
        }
        owner.panel.activity.runOnUiThread(new UiRunnable(this, 10));
    }

    private final void runAfterLongDelay() {
        try {
            synchronized (this) {
                wait(530);
            }
        } catch (InterruptedException e) {
        }
        owner.panel.activity.runOnUiThread(new UiRunnable(this, 11));

    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                runAfterShortDelay();
                break;
            case 1:
                runAfterLongDelay();
                break;
            default:
                try {
                    synchronized (this) {
                        wait(20);
                    }
                } catch (InterruptedException e) {
                }
                owner.panel.activity.runOnUiThread(new UiRunnable(this, 12));
        }
    }
}
