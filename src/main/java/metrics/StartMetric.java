/*
 * Immutable value object produced by StartMetricBuilder.build and stored in MetricTransport
 * entries.
 */
package metrics;

/** One measured trace: its name, when it started (µs, wall time) and how long it took (µs). */
public class StartMetric {
    public final String name;
    public final long startMicros;
    public final long durationMicros;

    public StartMetric(String name, long startMicros, long durationMicros) {
        this.name = name;
        this.startMicros = startMicros;
        this.durationMicros = durationMicros;
    }
}
