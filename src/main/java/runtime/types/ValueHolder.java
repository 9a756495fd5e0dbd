/*
 * Serializable ValueProvider that returns the value fixed at construction. toString uses
 * String.valueOf, so a null value prints as "null".
 */
package runtime.types;

import java.io.Serializable;

public final class ValueHolder implements ValueProvider, Serializable {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    public final String toString() {
        String it = String.valueOf(value);
        return it;
    }
}
