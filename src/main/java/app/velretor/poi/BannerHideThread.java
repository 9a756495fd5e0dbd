/*
 * Background thread that waits about 3.5 seconds and then posts a UiRunnable on the banner
 * activity's UI thread. It passes the banner's shownAtMillis as read before the wait, plus a kind
 * code: 1 for action 0 and 2 for any other action.
 */
package app.velretor.poi;

import android.app.Activity;

import app.banner.UiRunnable;

public final class BannerHideThread extends Thread {
    public final int action;
    public final MessageBanner banner;

    public BannerHideThread(MessageBanner banner, int action) {
        this.action = action;
        this.banner = banner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                long shown = banner.shownAtMillis;
                try {
                    // wait needs this thread object's monitor, or it throws
                    // IllegalMonitorStateException. An interrupt ends the wait early and is
                    // swallowed, so the post still happens.
                    synchronized (this) {
                        wait(3500);
                    }
                } catch (InterruptedException ie) {}
                Activity act = banner.activity;
                // Action 0 skips the post when the banner has no activity.
                if (act != null) {
                    act.runOnUiThread(new UiRunnable(this, shown, 1));
                }
                break;
            }
            default: {
                long shown = banner.shownAtMillis;
                try {
                    synchronized (this) {
                        wait(3500);
                    }
                } catch (InterruptedException ie) {}
                Activity act = banner.activity;
                act.runOnUiThread(new UiRunnable(this, shown, 2));
                break;
            }
        }
    }
}
