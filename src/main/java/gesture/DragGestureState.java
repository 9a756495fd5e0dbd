/*
 * Mutable state written by the drag handlers: onDragStarted resets the totals, onDelta accumulates
 * them, and stopping or cancelling clears dragging.
 */
package gesture;

/**
 * The drag state of a draggable view (Compose's DraggableNode side of a drag): whether a drag is
 * going on, where it started, how far it has moved, the velocity it ended with, and whether a
 * drag must first move past the touch slop.
 */
public final class DragGestureState {
    public boolean startDragImmediately;
    public boolean dragging;
    /**
     * Packed in the same form that PointerChange.position carries, and decoded with
     * PointerChange.x and y.
     */
    public long startPosition;
    public float totalDx;
    public float totalDy;
    public float endVelocityX;
    public float endVelocityY;

    public void onDragStarted(long position) {
        dragging = true;
        startPosition = position;
        totalDx = 0f;
        totalDy = 0f;
    }

    public void onDelta(float dx, float dy) {
        totalDx += dx;
        totalDy += dy;
    }

    public void onDragStopped(float velocityX, float velocityY) {
        dragging = false;
        endVelocityX = velocityX;
        endVelocityY = velocityY;
    }

    public void onDragCancelled() {
        dragging = false;
        // Zeroed so that a cancelled drag leaves no end velocity from an earlier drag.
        endVelocityX = 0f;
        endVelocityY = 0f;
    }
}
