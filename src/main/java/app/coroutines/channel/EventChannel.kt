/*
 * Wraps a channel so that Java callers get plain result objects from sends instead of a
 * ChannelResult.
 */
package app.coroutines.channel

import kotlinx.coroutines.channels.Channel

/**
 * An unbounded queue of events (a kotlinx.coroutines Channel) whose non-suspending send reports
 * its outcome as a plain object: Unit when the element was queued, a [ClosedResult] when the
 * channel is closed, a [FailedResult] when it was not delivered otherwise.
 */
class EventChannel(capacity: Int = Channel.UNLIMITED) {
    @JvmField
    val channel: Channel<Any?> = Channel(capacity)

    fun trySend(element: Any?): Any {
        val result = channel.trySend(element)
        return when {
            // isClosed is checked before isFailure because a closed result is also a failure, and
            // the close cause would otherwise be lost.
            result.isClosed -> ClosedResult(result.exceptionOrNull())
            result.isFailure -> FailedResult()
            else -> Unit
        }
    }

    /** Waits for the next element. */
    suspend fun receive(): Any? = channel.receive()

    /**
     * Returns false if the channel was already closed. Elements queued before the close can still
     * be received afterwards.
     */
    fun close(cause: Throwable?): Boolean = channel.close(cause)
}
