/*
 * Starts a drag: the start change becomes the tracker's first sample of this drag, and the state
 * records its packed position and zeroes the totals. It must run before any DragHandler moves so
 * that they add to fresh totals.
 */
package gesture;

import pointer.PointerChange;
import velocity.MotionTracker;

/** Starts a drag: the first change goes to the velocity tracker and the state starts dragging. */
public final class DragStartHandler {
    public final int kind;
    private final DragGestureState state;
    private final MotionTracker tracker;

    public DragStartHandler(int kind, DragGestureState state, MotionTracker tracker) {
        this.kind = kind;
        this.state = state;
        this.tracker = tracker;
    }

    public void onDragStart(PointerChange change) {
        tracker.addPosition(change.uptime, PointerChange.x(change.position), PointerChange.y(change.position));
        state.onDragStarted(change.position);
    }
}
