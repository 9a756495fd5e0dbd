/*
 * Wraps a HashMap with boxed Long keys and delegates every call to it; get and remove give null
 * for an absent key.
 */
package collection;

import java.util.HashMap;

/** A map from long keys to objects. */
public final class LongKeyMap {
    private final HashMap<Long, Object> map;

    /** An empty map with room for capacity entries (the default room when null). */
    public LongKeyMap(Integer capacity) {
        // Clamped to at least 1: a capacity of 0 or -5 gives room for 1, since HashMap rejects
        // negative capacities.
        this.map = capacity == null ? new HashMap<>() : new HashMap<>(Math.max(capacity, 1));
    }

    public Object get(long key) {
        return map.get(key);
    }

    public void put(long key, Object value) {
        map.put(key, value);
    }

    public Object remove(long key) {
        return map.remove(key);
    }

    public int size() {
        return map.size();
    }
}
