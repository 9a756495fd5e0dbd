/*
 * Holds the value in memory and runs transforms without queuing them, unlike
 * SingleProcessDataStore, which persists it through a serializer and runs updates one at a time.
 */
package store

import flow.AsyncStream
import flow.StreamCollector
import prefstore.TransformBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A value kept for one process (DataStore's SingleProcessDataStore, in memory). updateData applies
 * a transform to the current value and, when the result differs, stores it and wakes the
 * collectors of dataFlow, which emit the current value first and then each new one.
 */
class SingleProcessStore(initialValue: Any?) {
    @Volatile
    var value: Any? = initialValue
        private set

    private val waiters = ArrayList<Continuation<Any?>>()
    private val updateLock = Any()

    val dataFlow: AsyncStream = object : AsyncStream {
        override suspend fun collect(collector: StreamCollector) {
            var last = value
            collector.emit(last)
            while (true) {
                val next = suspendCoroutine<Any?> { continuation ->
                    synchronized(waiters) { waiters.add(continuation) }
                }
                if (next != last) {
                    last = next
                    collector.emit(next)
                }
            }
        }
    }

    suspend fun updateData(block: TransformBlock): Any? {
        val current = value
        val newValue = block.apply(current)
        val toWake: List<Continuation<Any?>>
        synchronized(updateLock) {
            if (newValue == value) {
                return newValue
            }
            value = newValue
            toWake = synchronized(waiters) { ArrayList(waiters).also { waiters.clear() } }
        }
        for (waiter in toWake) {
            waiter.resume(newValue)
        }
        return newValue
    }
}
