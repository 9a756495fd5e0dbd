package pointer

/** The pointer input of one view as a gesture detector reads it: it waits for each next event. */
interface PointerScope {
    /** The changes of the next pointer event, one per pointer. */
    suspend fun awaitPointerEvent(): List<PointerChange>

    /** How far a pointer must move before the move counts as a drag, in pixels. */
    val touchSlop: Float
}
