/*
 * Holds a ListView, its ramp state and the auto-scroll flags; isActive uses the sign of the ramp's
 * speed to decide whether scrolling can go on.
 */
package scrolling;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolls a list while a drag is held near its edge (ListViewAutoScrollHelper): DispatchTask kind 16
 * is its frame step, reposted on every animation frame while running.
 */
public class ListScroller {
    public final ListView list;
    public final View view;
    public final ScrollerState state = new ScrollerState();
    public boolean running;
    public boolean started;
    public boolean touchPending;

    public ListScroller(ListView list) {
        this.list = list;
        // view and list are the same object; view only types it as a plain View.
        this.view = list;
    }

    /** Whether the list can still scroll in the direction of the current speed. */
    public boolean isActive() {
        // For example, scale -0.3 gives -1 and asks canScrollList(-1), toward the top; a scale of
        // 0 is never active.
        int direction = state.scale > 0.0f ? 1 : state.scale < 0.0f ? -1 : 0;
        return direction != 0 && list.canScrollList(direction);
    }
}
