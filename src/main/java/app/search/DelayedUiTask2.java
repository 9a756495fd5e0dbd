/*
 * Runs on its own thread, pauses for a fixed delay, then posts a UiRunnable to the owner's
 * activity UI thread. Kind 0 waits 530 ms and posts runnable kind 4, kind 1 waits 20 ms and posts
 * kind 5, and any other kind waits 20 ms and posts kind 6. The wait happens off the UI thread only
 * when the thread is started, not when run is called directly.
 */
package app.search;

import app.compose.host.UiRunnable;

public final class DelayedUiTask2 extends Thread {
    public final SearchFilterController owner;

    public final int kind;

    public DelayedUiTask2(SearchFilterController ownerParam, int kindParam) {
        super();
        this.kind = kindParam;
        this.owner = ownerParam;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                delayLongThenPost();
                return;
            case 1:
                delayShortThenPost();
                return;
            default:
                try {
                    // wait must hold this object's monitor or it throws
                    // IllegalMonitorStateException. An interrupt ends the wait early and is
                    // swallowed, so the post below still happens.
                    synchronized (this) {
                        wait(20L);
                    }
                } catch (InterruptedException e) {
                }
                owner.host.activity.runOnUiThread(new UiRunnable(this, 6));
        }
    }
    private void delayLongThenPost() {
        try {
            synchronized (this) {
                wait(530L);
            }
        } catch (InterruptedException e) {
        }
        owner.host.activity.runOnUiThread(new UiRunnable(this, 4));
    }
    private void delayShortThenPost() {
        try {
            synchronized (this) {
                wait(20L);
            }
        } catch (InterruptedException e) {
        }
        owner.host.activity.runOnUiThread(new UiRunnable(this, 5));
    }
}
