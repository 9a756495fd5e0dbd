/*
 * LengthLimit carrying one upper-bound long length, stored as given.
 */
package app.motion;

public final class MaxLength extends LengthLimit {
    public final long length;

    public MaxLength(long j) {
        this.length = j;
    }
}
