/*
 * Immutable wrapper that lets a packed color long be passed where an object is needed.
 */
package app.graphics;

/** A color as a packed long. */
public final class ColorValue {
    public final long value;

    public ColorValue(long value) {
        this.value = value;
    }
}
