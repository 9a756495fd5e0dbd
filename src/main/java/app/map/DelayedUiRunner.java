/*
 * Thread that waits delayMs on its own monitor, then posts a UiRunnable to the banner's activity.
 * The UiRunnable carries the shownAtMillis value read before the wait began.
 */
package app.map;

import app.velretor.poi.MessageBanner;

import app.banner.UiRunnable;

public final class DelayedUiRunner extends Thread {
    public final MessageBanner owner;
    public final int delayMs;

    public DelayedUiRunner(MessageBanner messageBanner, int delayMs) {
        this.owner = messageBanner;
        this.delayMs = delayMs;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        MessageBanner messageBanner = this.owner;
        long shownAt = messageBanner.shownAtMillis;
        try {
            synchronized (this) {
                // A delay of 0 waits until notified. An interrupt ends the wait early, and the
                // post still happens.
                wait(this.delayMs);
            }
        } catch (InterruptedException unused) {
        }
        messageBanner.activity.runOnUiThread(new UiRunnable(this, shownAt, 3));
    }
}
