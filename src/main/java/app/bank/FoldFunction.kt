// CombinedContext and updateChangedFlags are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bank

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A two-argument function whose behaviour is picked by kind: 0 renders ScreenContent, 1 joins
 * context elements into text, and any other value merges an element into a coroutine context.
 */
class FoldFunction(
    private val kind: Int,
    marker: Byte,
) : Function2<Any, Any, Any> {

    // The single-argument form ignores its argument and always selects the first case.
    constructor(unused: Int) : this(0, 0)

    override fun invoke(p1: Any, p2: Any): Any {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val flag = p2 as Int
                // Kind 0 needs p1 to be a Composer and p2 to be an Int, or the casts above throw
                // ClassCastException.
                ScreenContent(updateChangedFlags(1), composer)
                return Unit
            }
            1 -> {
                val left = p1 as String
                val element = p2 as CoroutineContext.Element
                // Used as a fold accumulator that starts from "": the first element gives "A" and
                // the next gives "A, B".
                return if (left.isEmpty()) {
                    element.toString()
                } else {
                    "$left, $element"
                }
            }
            else -> {
                val remaining = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // The element's key is removed first, so a new element replaces any existing one
                // with the same key. If nothing else is left, the element alone is the result.
                val removed = remaining.minusKey(key)
                if (removed === EmptyCoroutineContext) {
                    return element
                }
                val interceptor = removed[ContinuationInterceptor.Key]
                if (interceptor == null) {
                    return CombinedContext(removed, element)
                }

                // The interceptor is moved to the outermost position, so it always ends up last.
                // For example, folding Name into Job + Dispatcher gives ((Job, Name), Dispatcher).
                val withoutInterceptor = removed.minusKey(ContinuationInterceptor.Key)
                if (withoutInterceptor === EmptyCoroutineContext) {
                    return CombinedContext(element, interceptor)
                }

                return CombinedContext(
                    CombinedContext(withoutInterceptor, element),
                    interceptor
                )
            }
        }
    }
}
