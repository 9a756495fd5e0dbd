/*
 * Suspends the caller for as long as block.run() takes, then returns or throws exactly as run
 * does.
 */
package scopes

import gesture.DragGestureBlock

/** Runs a gesture detector in the calling coroutine until it is cancelled. */
object ScopeRunner {
    @JvmStatic
    suspend fun runScoped(block: DragGestureBlock) {
        block.run()
    }
}
