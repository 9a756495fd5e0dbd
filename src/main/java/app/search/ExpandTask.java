/*
 * Runs on its own thread: it waits briefly, then posts the panel change to the UI thread, because
 * views may only be changed there.
 */
package app.search;

import app.delegate2.AnalyticsHolder;
import app.mapui.SizeRangePanel;

/**
 * Finishes a change of the size panel after its animation has started, on the UI thread: kind 0
 * takes the overlay off the root layout, kind 1 collapses the panel and any other kind expands it.
 */
public final class ExpandTask extends Thread {
    private final AnalyticsHolder host;
    private final int kind;

    public ExpandTask(AnalyticsHolder host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // Kind 0 waits 300 ms before the overlay is removed; every other kind waits 50 ms.
            Thread.sleep(kind == 0 ? 300 : 50);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short.
        }
        // host.target must be a SizeRangePanel, or the cast throws ClassCastException on this
        // worker thread before anything is posted.
        SizeRangePanel panel = (SizeRangePanel) host.target;
        panel.activity.runOnUiThread(() -> {
            if (kind == 0) {
                panel.rootLayout.removeView(panel.overlayView);
            } else if (kind == 1) {
                panel.expandPanel.collapse();
            } else {
                panel.expandPanel.expand();
            }
        });
    }
}
