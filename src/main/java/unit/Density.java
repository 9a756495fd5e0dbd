/*
 * Declares the one conversion that implementers supply, from a dp length to pixels on their
 * screen.
 */
package unit;

/** Converts dp to pixels. */
public interface Density {
    float toPx(float dp);
}
