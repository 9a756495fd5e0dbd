/*
 * Cold stream contract: collect suspends while it delivers each value to the collector.
 */
package flow

/** A cold stream of values (a Flow): collect hands each value to the collector in turn. */
interface AsyncStream {
    suspend fun collect(collector: StreamCollector)
}
