/*
 * Fluent builder: each setter stores one part and returns this, so calls chain. Parts that are
 * never set keep their defaults, an empty name and zero times.
 */
package metrics;

/** Collects the parts of a trace metric; build() makes the metric. */
public class StartMetricBuilder {
    public String name = "";
    public long startMicros;
    public long durationMicros;

    public StartMetricBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public StartMetricBuilder setStart(long startMicros) {
        this.startMicros = startMicros;
        return this;
    }

    public StartMetricBuilder setDuration(long durationMicros) {
        this.durationMicros = durationMicros;
        return this;
    }

    /**
     * build returns Object, so callers must cast the result to StartMetric. Each call makes a new
     * metric.
     */
    public Object build() {
        return new StartMetric(name, startMicros, durationMicros);
    }
}
