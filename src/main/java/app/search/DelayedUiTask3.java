/*
 * Waits on a background thread, then posts a UiRunnable to the holder's activity UI thread with a
 * code chosen by kind. Kind 0 waits 530 ms and posts 7, kind 1 waits 20 ms and posts 8, and any
 * other kind waits 20 ms and posts 9. An interrupt cuts the wait short without cancelling the
 * post.
 */
package app.search;

import app.compose.host.UiRunnable;
import app.mapui.SearchMapController;

public final class DelayedUiTask3 extends Thread {
    public final int kind;
    public final YearRangeController owner;

    public DelayedUiTask3(YearRangeController container, int type) {
        this.kind = type;
        this.owner = container;
    }

    /**
     * Every path casts owner.holder to SearchMapController, so a holder of any other type makes
     * the cast throw ClassCastException once the wait ends.
     */
    private final void runAfterLongDelay() {
        try {
            synchronized (this) {
                wait(530);
            }
        } catch (InterruptedException e) {
        }
        ((SearchMapController) owner.holder).activity.runOnUiThread(new UiRunnable(this, 7));

    }

    private final void runAfterShortDelay() {
        try {
            synchronized (this) {
                wait(20);
            }
        } catch (InterruptedException e) {
        }
        ((SearchMapController) owner.holder).activity.runOnUiThread(new UiRunnable(this, 8));
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                runAfterLongDelay();
                break;
            case 1:
                runAfterShortDelay();
                break;
            default:
                try {
                    synchronized (this) {
                        wait(20);
                    }
                } catch (InterruptedException e) {

                }
                ((SearchMapController) owner.holder).activity.runOnUiThread(new UiRunnable(this, 9));
        }
    }
}
