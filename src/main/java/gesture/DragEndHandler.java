/*
 * One class with two behaviours chosen by kind: 0 cancels the drag on the state and returns true,
 * and any other kind returns whether the touch slop must be awaited, which is the inverse of
 * startDragImmediately.
 */
package gesture;

/**
 * Two small drag steps on the state: kind 0 cancels the drag (a pointer event was consumed by
 * someone else), kind 1 answers whether the drag must first move past the touch slop.
 */
public final class DragEndHandler {
    private final DragGestureState state;
    public final int kind;

    public DragEndHandler(DragGestureState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    public boolean run() {
        if (kind == 0) {
            state.onDragCancelled();
            return true;
        }
        return !state.startDragImmediately;
    }
}
