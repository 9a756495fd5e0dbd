/*
 * Keeps only the packed long and unpacks each float component when it is read, so no float fields
 * are stored.
 */
package units;

/**
 * A two-dimensional velocity packed into one long: x in the high 32 bits and y in the low 32 bits,
 * each as a float's raw bits.
 */
public final class VelocityValue {
    public final long packed;

    public VelocityValue(long packed) {
        this.packed = packed;
    }

    public float getX() {
        // The arithmetic shift followed by the int cast keeps exactly the high 32 bits, which are
        // read back as x's float bits.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public float getY() {
        // The mask keeps the low 32 bits, which are y's float bits.
        return Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
    }
}
