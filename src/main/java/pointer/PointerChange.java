/*
 * An immutable snapshot of one pointer's change, with static helpers that pack two floats into one
 * long and read them back. pack puts the raw bits of x in the high 32 bits and those of y in the
 * low 32, so x(pack(a, b)) is a and y(pack(a, b)) is b, bit for bit, NaN payloads included.
 */
package pointer;

/**
 * One pointer's change between two pointer events (Compose's PointerInputChange): its id, time
 * and position now and before, whether it is pressed now and before, its pressure and type, the
 * historical samples in between, the scroll delta and the position before any offset. Positions
 * are two floats packed in a long, x in the high half.
 */
public final class PointerChange {
    public final long id;
    public final long uptime;
    public final long position;
    public final boolean pressed;
    public final float pressure;
    public final long previousUptime;
    public final long previousPosition;
    public final boolean previousPressed;
    public final int type;
    public final Object historical;
    public final long scrollDelta;
    public final long originalPosition;

    public PointerChange(long id, long uptime, long position, boolean pressed, float pressure, long previousUptime,
            long previousPosition, boolean previousPressed, int type, Object historical, long scrollDelta, long originalPosition) {
        this.id = id;
        this.uptime = uptime;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptime = previousUptime;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalPosition = originalPosition;
    }

    public static float x(long packed) {
        // The unsigned shift brings the high half down, and the int cast keeps exactly those 32
        // bits.
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public static float y(long packed) {
        // The cast keeps only the low 32 bits, which hold y.
        return Float.intBitsToFloat((int) packed);
    }

    public static long pack(float x, float y) {
        // The mask stops a negative y from filling the high half: y = -1f has bits 0xBF800000,
        // which would sign-extend and overwrite all 32 bits of x.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
