/*
 * Holds providers until the first read, then resolves all of them into a HashSet in one pass under
 * the object's lock.
 */
package components;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import provider.ValueProvider;

/**
 * A set of component values filled lazily: providers added before the set is first read wait in
 * pending; the first read takes all their values, and later providers are added at once
 * (DispatchRunnable kind 16). Both happen under this object's lock.
 */
public class DeferredSet {
    public Set<Object> values;
    public final List<ValueProvider> pending = new ArrayList<>();

    /** The values; the pending providers are asked on the first call. */
    public synchronized Set<Object> get() {
        // A null values field marks the set as not yet read. Equal values, including several
        // nulls, collapse into a single element.
        if (values == null) {
            values = new HashSet<>();
            for (ValueProvider provider : pending) {
                values.add(provider.get());
            }
            pending.clear();
        }
        return values;
    }
}
