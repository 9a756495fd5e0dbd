/*
 * One-method conversion from a packed screen position to a packed position in the view's own
 * coordinates.
 */
package coords;

/** Turns a screen position into a position in the view's own coordinates (both packed longs). */
public interface PositionCalculator {
    long toLocal(long screenPosition);
}
