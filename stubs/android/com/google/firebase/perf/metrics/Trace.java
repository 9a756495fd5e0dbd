// Stand-in for Firebase Performance's Trace (firebase-perf is not served): a named span of time
// with counters, attributes, subtraces and the sessions it ran in. Nothing is uploaded.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One trace: d is its name, t and u its start and end, e its counters by name, q its subtraces,
 * attributes its custom attributes and i the sessions it ran in (also the lock for them).
 */
public final class Trace {
    public final String d;
    public Timer t;
    public Timer u;
    public final Map<String, Object> e = new ConcurrentHashMap<>();
    public final List<Object> q = new ArrayList<>();
    public final Map<String, String> attributes = new HashMap<>();
    public final List<Object> i = new ArrayList<>();

    public Trace(String name) {
        this.d = name;
    }

    public void start() {
        t = new Timer();
    }

    public void stop() {
        u = new Timer();
    }

    public void putAttribute(String name, String value) {
        // No checks here; the real Trace rejects invalid names or values and more than five
        // attributes.
        attributes.put(name, value);
    }
}
