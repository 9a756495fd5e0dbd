/*
 * run casts owner according to kind to reach the MessageBanner. It hides the banner's container
 * only when the banner's shownAtMillis still equals the value captured before the wait. The owner
 * must match its kind, or the cast throws ClassCastException.
 */
package app.banner;

import android.view.View;

import app.map.DelayedUiRunner;
import app.velretor.poi.BannerHideThread;
import app.velretor.poi.MessageBanner;

/**
 * The UI-thread half of a delayed banner hide: a background thread read the banner's
 * {@link MessageBanner#shownAtMillis} before it waited and posts this runnable afterwards. The
 * banner is hidden only when it has not been shown again meanwhile (the shown time is unchanged),
 * so a newer message keeps its full display time.
 *
 * <p>Kind 1 and 2: posted by {@link BannerHideThread} (its actions 0 and other). Kind 3: posted by
 * {@link DelayedUiRunner} after a plain message's duration. Kind 4: posted by
 * {@link app.handlers.DelayedUiTask} (its banner wait, the task's target being the banner).
 */
public final class UiRunnable implements Runnable {

    /** The thread that waited (BannerHideThread, DelayedUiRunner or app.handlers.DelayedUiTask). */
    public final Object owner;

    /** The banner's shown time read before the wait. */
    public final long shownAt;

    /**
     * Kinds 1 and 2 are handled identically; any value outside 1 to 4 makes run throw.
     */
    public final int kind;

    public UiRunnable(Object owner, long shownAt, int kind) {
        this.owner = owner;
        this.shownAt = shownAt;
        this.kind = kind;
    }

    @Override
    public void run() {
        MessageBanner banner;
        switch (kind) {
            case 1:
            case 2:
                banner = ((BannerHideThread) owner).banner;
                break;
            case 3:
                banner = ((DelayedUiRunner) owner).owner;
                break;
            case 4:
                banner = (MessageBanner) ((app.handlers.DelayedUiTask) owner).target;
                break;
            default:
                throw new IllegalStateException("UiRunnable kind " + kind);
        }
        // Example: shownAt is 1000; if a new message set shownAtMillis to 4000 during the wait,
        // the values differ and the newer banner stays.
        if (banner.shownAtMillis == shownAt) {
            // Only the container is hidden, and GONE also frees its layout space.
            banner.container.setVisibility(View.GONE);
        }
    }
}
