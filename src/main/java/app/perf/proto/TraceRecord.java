/*
 * Holds a trace as plain mutable fields and offers a Builder whose setters each replace its
 * instance with a fresh copy before writing, so a record from an earlier build or an earlier
 * instance reference is not changed by later calls. Copies are shallow one level down: the
 * counter, attribute, subtrace and session containers are new, while the subtrace records and
 * session objects inside them are shared. attributesMap and addAllSessions act on a given record
 * directly, outside the builder.
 */
package app.perf.proto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A performance trace as it is reported (Firebase Performance's TraceMetric message): name, start
 * and duration in microseconds, counters, custom attributes, subtraces and sessions. Built with a
 * Builder; copyOnWrite makes the builder's instance its own before it is changed directly.
 */
public final class TraceRecord {
    public String name = "";
    public long startMicros;
    public long durationMicros;
    public Map<String, Long> counters = new HashMap<>();
    public Map<String, String> attributes = new HashMap<>();
    public List<TraceRecord> subtraces = new ArrayList<>();
    public List<Object> sessions = new ArrayList<>();

    /**
     * Containers are copied so that edits to the copy's maps and lists leave this record's
     * untouched.
     */
    private TraceRecord copy() {
        TraceRecord copy = new TraceRecord();
        copy.name = name;
        copy.startMicros = startMicros;
        copy.durationMicros = durationMicros;
        copy.counters = new HashMap<>(counters);
        copy.attributes = new HashMap<>(attributes);
        copy.subtraces = new ArrayList<>(subtraces);
        copy.sessions = new ArrayList<>(sessions);
        return copy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Map<String, String> attributesMap(TraceRecord record) {
        return record.attributes;
    }

    /**
     * Appends in list order; the record is changed in place, with no copy.
     */
    public static void addAllSessions(TraceRecord record, List<?> sessions) {
        record.sessions.addAll(sessions);
    }

    /** Builds a TraceRecord; build hands out a copy, so the builder can go on. */
    public static final class Builder {
        public TraceRecord instance = new TraceRecord();

        public Builder setName(String name) {
            copyOnWrite();
            instance.name = name;
            return this;
        }

        public Builder setStartMicros(long micros) {
            copyOnWrite();
            instance.startMicros = micros;
            return this;
        }

        public Builder setDurationMicros(long micros) {
            copyOnWrite();
            instance.durationMicros = micros;
            return this;
        }

        /**
         * A name already present has its count replaced, not added to.
         */
        public Builder putCounter(long count, String name) {
            copyOnWrite();
            instance.counters.put(name, count);
            return this;
        }

        public Builder addSubtrace(TraceRecord subtrace) {
            copyOnWrite();
            instance.subtraces.add(subtrace);
            return this;
        }

        public void copyOnWrite() {
            instance = instance.copy();
        }

        /**
         * Returns a copy typed as Object, so callers cast it; the builder keeps its own instance.
         */
        public Object build() {
            return instance.copy();
        }
    }
}
