/*
 * Pairs a suspending transform with an optional continuation; apply only runs the transform on the
 * given value.
 */
package prefstore

import kotlin.coroutines.Continuation

/** One update of a stored value: transform turns the current value into the new one. */
class TransformBlock(private val transform: suspend (Any?) -> Any?, val completion: Continuation<Any?>?) {
    suspend fun apply(current: Any?): Any? = transform(current)
}
