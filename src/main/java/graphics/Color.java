/*
 * Value wrapper compared and hashed by its packed long, so two Colors are equal exactly when their
 * longs match.
 */
package graphics;

/**
 * A colour held as its packed long (see ColorUtils). 16 is the packed "unspecified" colour.
 */
public final class Color {
    /** The default content colour, opaque black. */
    public static final long defaultValue = ColorUtils.fromArgb(0xFF000000L);

    public final long value;

    public Color(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color && ((Color) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        // Prints all 64 bits in lowercase hex, so defaultValue shows as Color(0xff00000000000000).
        return "Color(0x" + Long.toHexString(this.value) + ")";
    }
}
