/*
 * A functional interface whose one method runs as an extension inside a PointerScope.
 */
package pointer

/** Handles the pointer input of a view, running for as long as the input lasts. */
fun interface PointerInputEventHandler {
    suspend fun PointerScope.invoke()
}
