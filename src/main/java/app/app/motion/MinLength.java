/*
 * LengthLimit carrying one lower-bound long length, stored as given.
 */
package app.motion;

public final class MinLength extends LengthLimit {
    public final long length;

    public MinLength(long j) {
        this.length = j;
    }
}
