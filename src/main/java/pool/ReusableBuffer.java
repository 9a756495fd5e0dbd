/*
 * Allocates its 65536-byte array once, at construction; the reference is final.
 */
package pool;

/** A 64 KiB byte buffer kept in a pool and reused between image header reads. */
public final class ReusableBuffer {
    public final byte[] bytes = new byte[65536];
}
