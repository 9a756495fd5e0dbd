/*
 * Adapts a ViewDragHelper to the p(int) state setter its callers use.
 */
package app.velretor.api;

import androidx.customview.widget.ViewDragHelper;

/**
 * The part of a drag helper that ActionRunnable kind 21 reaches: after a settle has finished, the
 * drag state is set back to idle (p(0)). The served ViewDragHelper keeps its state setter to itself,
 * so the idle state is reached through its abort(), which ends any drag or settle and reports
 * STATE_IDLE to the callback.
 */
public class DragStateRunner {
    public final ViewDragHelper helper;

    public DragStateRunner(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** Sets the drag state; only STATE_IDLE (0) can be set from outside the helper. */
    public void p(int state) {
        // Any state other than idle is ignored, and an already idle helper is left alone, so
        // abort() and its idle report run only while a drag or settle is active.
        if (state == ViewDragHelper.STATE_IDLE && helper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            helper.abort();
        }
    }
}
