/*
 * Runs as the suspending body of a coroutine and loops receive-then-consume, one event per pass,
 * decrementing the shared pending counter after each pass. The loop ends when the count reaches
 * zero. If the owner's scope is cancelled, the loop stops before the next receive with a
 * CancellationException.
 */
package app.events

import app.coroutines.channel.EventChannel
import app.listing.PropertyListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation

/**
 * Drains the owner's event queue: takes each pending event from the channel (owner.data) and hands
 * it to the consumer (owner.container, a suspending function of the event) until the pending count
 * (owner.adapter) drops to zero. The owner's scope (owner.host) must still be active.
 */
class EventDrainJob(@JvmField val owner: PropertyListView, @JvmField val completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pending = owner.adapter as AtomicInteger
        // The job may start only with at least one event counted as pending; otherwise check
        // throws IllegalStateException.
        check(pending.get() > 0)
        @Suppress("UNCHECKED_CAST")
        val consumer = owner.container as suspend (Any?) -> Unit
        val channel = owner.data as EventChannel
        // A do-while loop takes the first event without testing the count, which the check has
        // just proved positive; with a count of 3 and nothing added meanwhile, it makes three
        // passes.
        do {
            (owner.host as CoroutineScope).ensureActive()
            consumer(channel.receive())
        } while (pending.decrementAndGet() != 0)
    }
}
