/*
 * Suspending sink that receives each value an AsyncStream delivers.
 */
package flow

/** Receives the values of an AsyncStream (a FlowCollector). */
interface StreamCollector {
    suspend fun emit(value: Any?)
}
