/*
 * A FrameLayout that carries one pending hover event and a flag saying its dispatch is scheduled.
 * It raises dispatchHoverEvent from protected to public, so code outside the view can hand it the
 * held event.
 */
package app.compose.host;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A view that sends a hover exit a moment late (Compose's host view): when the pointer leaves,
 * the ACTION_HOVER_EXIT event is kept in previousHoverEvent and hoverExitScheduled is set;
 * TaskRunnable kind 0 then dispatches it, unless a new hover entered meanwhile.
 */
public class DrawerState extends FrameLayout {
    public boolean hoverExitScheduled;
    public MotionEvent previousHoverEvent;

    public DrawerState(Context context) {
        super(context);
    }

    /** Public, so the delayed hover exit can be dispatched from outside the view. */
    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }
}
