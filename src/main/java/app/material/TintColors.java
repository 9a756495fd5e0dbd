/*
 * An immutable value holding one packed color as a long.
 */
package app.material;

/** The tint of a subtree; color is a packed color long, 16 when unset. */
public final class TintColors {
    public final long color;

    public TintColors(long color) {
        this.color = color;
    }
}
