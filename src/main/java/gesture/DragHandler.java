/*
 * Handles each drag move: it records the pointer's absolute position and uptime in the shared
 * MotionTracker, from which DragVelocityHandler later takes the end velocity, and adds the delta
 * to the state's running totals.
 */
package gesture;

import pointer.PointerChange;
import pointer.PointerScope;
import velocity.MotionTracker;

/** Follows a drag: each move goes to the velocity tracker and its delta to the state. */
public final class DragHandler {
    public final int kind;
    private final MotionTracker tracker;
    public final PointerScope scope;
    private final DragGestureState state;

    public DragHandler(MotionTracker tracker, PointerScope scope, DragGestureState state, int kind) {
        this.tracker = tracker;
        this.scope = scope;
        this.state = state;
        this.kind = kind;
    }

    public void onDrag(PointerChange change, float dx, float dy) {
        tracker.addPosition(change.uptime, PointerChange.x(change.position), PointerChange.y(change.position));
        state.onDelta(dx, dy);
    }
}
