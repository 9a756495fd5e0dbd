/*
 * Pairs a name with a zero-started long counter that several threads can update atomically.
 */
package app.perf;

import java.util.concurrent.atomic.AtomicLong;

/** A named counter of a performance trace. */
public final class CounterEntry {
    public final String name;
    public final AtomicLong count = new AtomicLong();

    public CounterEntry(String name) {
        this.name = name;
    }
}
