/*
 * Maps a compiled default-argument call onto launch, choosing the context from the mask.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts a coroutine in a scope (kotlinx.coroutines' launch); the int is the default-argument mask
 * of the compiled call: bit 1 set means no context was given.
 */
object Launcher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job {
        // A null context or bit 1 of the mask both give EmptyCoroutineContext. So mask 1 ignores
        // any context passed, while mask 0 with a context uses it.
        val ctx = if (context == null || (mask and 1) != 0) EmptyCoroutineContext else context
        return scope.launchIn(ctx, block = block)
    }
}
