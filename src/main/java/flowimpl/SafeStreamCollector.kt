/*
 * Guards a collector: each emit first checks that the collector is not released and that it runs
 * on the collection's dispatcher, then forwards the value. A failed check throws
 * IllegalStateException.
 */
package flowimpl

import flow.StreamCollector
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Wraps the collector of a stream built from a block (kotlinx's SafeCollector): values must be
 * emitted from the coroutine context the collection started in, and not after the collector is
 * released at the end of the collection.
 */
class SafeStreamCollector(private val collector: StreamCollector, private val collectContext: CoroutineContext) : StreamCollector {
    /**
     * Volatile, so a release made on one thread stops emits on another.
     */
    @Volatile
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was released; emission after the collection ended is not allowed" }
        val emitInterceptor = coroutineContext[ContinuationInterceptor]
        // Only the ContinuationInterceptor is compared, so emitting inside withContext on another
        // dispatcher fails while other context changes pass.
        check(emitInterceptor == collectContext[ContinuationInterceptor]) {
            "Flow invariant is violated: emission from another coroutine context is not allowed"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
