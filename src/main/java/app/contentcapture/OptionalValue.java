/*
 * Holds one value of any type, which may be null.
 */
package app.contentcapture;

public final class OptionalValue {
    public final Object value;

    public OptionalValue(Object obj) {
        this.value = obj;
    }
}
