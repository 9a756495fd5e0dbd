/*
 * Ends a drag: the lifting change is added as the last sample, the velocity is read from the
 * tracker, and the state stores it.
 */
package gesture;

import pointer.PointerChange;
import velocity.MotionTracker;

/** Ends a drag: the last change goes to the tracker, whose velocity the state ends with. */
public final class DragVelocityHandler {
    public final int kind;
    private final MotionTracker tracker;
    private final DragGestureState state;

    public DragVelocityHandler(int kind, MotionTracker tracker, DragGestureState state) {
        this.kind = kind;
        this.tracker = tracker;
        this.state = state;
    }

    public void onDragEnd(PointerChange change) {
        tracker.addPosition(change.uptime, PointerChange.x(change.position), PointerChange.y(change.position));
        float[] velocity = tracker.calculateVelocity();
        // Reset after reading, so the next drag's samples start from an empty tracker.
        tracker.reset();
        // Index 0 of the velocity array is taken as x and index 1 as y.
        state.onDragStopped(velocity[0], velocity[1]);
    }
}
