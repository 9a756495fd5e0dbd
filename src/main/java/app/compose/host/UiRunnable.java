/*
 * A single Runnable type serves several UI-thread jobs, with kind acting as a switch tag over one
 * untyped payload. The constructor stores both, and run casts payload to the type its kind needs.
 * A payload that does not match its kind therefore throws ClassCastException when run, not when
 * built.
 */
package app.compose.host;

import android.os.Handler;

import com.cjj.MaterialRefreshLayout;

/**
 * A piece of work handed to the UI thread (runOnUiThread, View.post, or as the end callback of a
 * background render pass). {@link #kind} picks the work and {@link #payload} is the object it
 * works on, so the two must agree.
 *
 * <p>Kind 3: the saved-search list has been rebuilt, so the pull-to-refresh wheel around it is
 * ended. Kind 26: a cluster render pass has finished on its worker thread, so its render handler
 * gets message 1 ("pass done"), which frees it to start the next pending pass.
 */
public final class UiRunnable implements Runnable {

    /** The object the chosen work acts on; other classes read it back (the marker-refresh chain). */
    public final Object payload;

    public final int kind;

    public UiRunnable(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // The payload must be the MaterialRefreshLayout wrapped around the rebuilt list.
            case 3:
                ((MaterialRefreshLayout) payload).finishRefresh();
                return;
            // The payload must be the render Handler. The message is queued on that handler rather
            // than handled inline, and a null payload throws NullPointerException.
            case 26:
                // The render handler treats message 1 as the end of a pass and message 0 as the
                // start of the next one.
                ((Handler) payload).sendEmptyMessage(1);
                return;
            default:
                // The first commit has no work for the other kinds (the legacy drawer's delayed
                // section tasks post 4 to 25): nothing is run.
                return;
        }
    }
}
