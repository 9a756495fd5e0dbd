/*
 * Background thread that waits about 500 ms and then posts a DelayedRunnable to the UI thread.
 * Action 0 posts kind 23; any other action first re-enables left swipes on the screen and then
 * posts kind 24.
 */
package app.listing2;

import app.maps.DelayedRunnable;

public final class DelayedActionThread extends Thread {
    public final int action;
    public final CardSwipeScreen screen;

    public DelayedActionThread(CardSwipeScreen cardSwipeScreen, int i) {
        this.action = i;
        this.screen = cardSwipeScreen;
    }

    private void runAfterDelay() {
        try {
            synchronized (this) {
                // An interrupt only ends the wait early; the UI work is still posted.
                wait(500);
            }
        } catch (InterruptedException ignored) {
        }
        screen.activity.runOnUiThread(new DelayedRunnable(this, 23));
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                runAfterDelay();
                return;
            default:
                try {
                    synchronized (this) {
                        wait(500);
                    }
                } catch (InterruptedException ignored) {
                }
                CardSwipeScreen cardSwipeScreen = screen;
                // Set from this background thread before the UI post.
                cardSwipeScreen.canSwipeLeft = true;
                cardSwipeScreen.activity.runOnUiThread(new DelayedRunnable(this, 24));
                return;
        }
    }
}
