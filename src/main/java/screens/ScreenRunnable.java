/*
 * A Runnable that does main-screen work chosen by kind, reading and writing fields of the given
 * MainActivity. loadingState is static, so its count is shared by every activity instance.
 */
package screens;

import android.view.View;

import com.velretor.velretor.MainActivity;

/**
 * UI-thread follow-ups for the main screen, chosen by kind. Kind 1 ends a cluster render pass:
 * the loading bar waits for two events (the listings loaded and the markers drawn), so the first
 * of them only records itself in MainActivity.loadingState and the second hides the bar, unless
 * the activity asked to keep it visible (as ActionRunnable kind 18 does for the legacy screen).
 */
public final class ScreenRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ScreenRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // Trace: at state 1, the first event sets it to 2 and the bar stays; the second
                // event sees 2, hides the bar unless keepLoading is set, and resets the state to
                // 1. Any starting value other than 1 hides the bar at once.
                if (MainActivity.loadingState == 1) {
                    MainActivity.loadingState = 2;
                } else {
                    View bar = activity.loadingBar;
                    if (bar != null && !activity.keepLoading) {
                        bar.setVisibility(View.GONE);
                    }
                    MainActivity.loadingState = 1;
                }
                return;
            default:
                throw new IllegalStateException("ScreenRunnable kind " + kind + " has no work yet");
        }
    }
}
