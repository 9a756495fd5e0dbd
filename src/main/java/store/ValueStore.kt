/*
 * Declares a store's stream of values and a suspending update that applies transform to the stored
 * value.
 */
package store

import flow.AsyncStream

/** A stored value (a DataStore): its stream of values, and transactional updates of it. */
interface ValueStore {
    fun getData(): AsyncStream

    suspend fun collectData(transform: suspend (Any?) -> Any?): Any?
}
