/*
 * Runs an endless suspend loop over pointer events: it waits for a fresh press, waits for the
 * touch slop when required, then follows that one pointer id and passes each move to onDrag as the
 * delta from the previous change. A lift ends the drag through onDragEnd, and a vanished pointer
 * ends it through onDragCancel. In both cases the loop returns to waiting for the next press.
 */
package gesture

import pointer.PointerChange
import pointer.PointerScope

/**
 * Detects drags on a pointer scope (Compose's detectDragGestures): a pointer goes down, moves past
 * the touch slop (unless the drag starts at once), then every move is a drag step until the
 * pointer is lifted, which ends the drag with its velocity. A drag whose pointer disappears from
 * the events is cancelled. It runs until the scope's coroutine is cancelled.
 */
class DragGestureBlock(
    private val state: DragGestureState,
    private val scope: PointerScope,
    private val onDragStart: DragStartHandler,
    private val onDrag: DragHandler,
    private val onDragCancel: DragEndHandler,
    private val shouldAwaitTouchSlop: DragEndHandler,
    private val onDragEnd: DragVelocityHandler,
    private val unused: Any?
) {
    suspend fun run() {
        while (true) {
            val down = awaitDown()
            var start: PointerChange? = down
            if (shouldAwaitTouchSlop.run()) {
                start = awaitSlop(down)
            }
            // Null means the pointer lifted or vanished before crossing the slop, so no drag
            // starts and the next press is awaited.
            if (start == null) {
                continue
            }
            onDragStart.onDragStart(start)
            var last: PointerChange = start
            while (true) {
                val change = scope.awaitPointerEvent().firstOrNull { it.id == down.id }
                if (change == null) {
                    onDragCancel.run()
                    break
                }
                if (!change.pressed) {
                    onDragEnd.onDragEnd(change)
                    break
                }
                // Deltas are measured from the previous change, not from down, so after a slop
                // wait the distance moved before start is not reported here.
                onDrag.onDrag(
                    change,
                    PointerChange.x(change.position) - PointerChange.x(last.position),
                    PointerChange.y(change.position) - PointerChange.y(last.position)
                )
                last = change
            }
        }
    }

    private suspend fun awaitDown(): PointerChange {
        while (true) {
            // A change counts as a down only when it is pressed now and was not pressed in the
            // previous event, so a pointer already held is ignored.
            val change = scope.awaitPointerEvent().firstOrNull { it.pressed && !it.previousPressed }
            if (change != null) {
                return change
            }
        }
    }

    /** The change that moved the pointer past the touch slop, or null when it was lifted first. */
    private suspend fun awaitSlop(down: PointerChange): PointerChange? {
        val startX = PointerChange.x(down.position)
        val startY = PointerChange.y(down.position)
        while (true) {
            val change = scope.awaitPointerEvent().firstOrNull { it.id == down.id } ?: return null
            if (!change.pressed) {
                return null
            }
            val dx = PointerChange.x(change.position) - startX
            val dy = PointerChange.y(change.position) - startY
            // Squared distances avoid a square root: with touchSlop 8, a move of 6 by 6 gives 72 >
            // 64 and starts the drag.
            if (dx * dx + dy * dy > scope.touchSlop * scope.touchSlop) {
                return change
            }
        }
    }
}
