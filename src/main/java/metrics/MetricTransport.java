/*
 * Collects metrics in memory. log appends an Entry that pairs the metric with its process state,
 * and holds the instance lock while doing so, so concurrent callers do not interleave their
 * additions.
 */
package metrics;

import java.util.ArrayList;
import java.util.List;

/** Where the performance metrics go: kept in order with the process state they were taken in. */
public class MetricTransport {
    /** A logged metric and its process state. */
    public static final class Entry {
        public final StartMetric metric;
        public final ProcessState state;

        Entry(StartMetric metric, ProcessState state) {
            this.metric = metric;
            this.state = state;
        }
    }

    /**
     * Entries stay in call order, and nothing in this class removes them.
     */
    public final List<Entry> logged = new ArrayList<>();

    public synchronized void log(StartMetric metric, ProcessState state) {
        logged.add(new Entry(metric, state));
    }
}
