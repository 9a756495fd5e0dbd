/*
 * Unpacks both floats from the long and returns the larger magnitude, so width -3 and height 2
 * give 3.
 */
package geometry;

/** Sizes packed in a long: the width's float bits high, the height's low. */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** The larger of the absolute width and height. */
    public static float maxDimension(long size) {
        return Math.max(Math.abs(Float.intBitsToFloat((int) (size >> 32))), Math.abs(Float.intBitsToFloat((int) size)));
    }
}
