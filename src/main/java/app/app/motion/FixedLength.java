/*
 * LengthLimit carrying one fixed long length, stored as given.
 */
package app.motion;

public final class FixedLength extends LengthLimit {
    public final long length;

    public FixedLength(long j) {
        this.length = j;
    }
}
