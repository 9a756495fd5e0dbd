/*
 * Packs ARGB ints into longs and computes relative luminance from such longs. Luminance accepts
 * only colour space 0 and rejects any other with IllegalArgumentException.
 */
package graphics;

/**
 * Colours packed in a long as Compose packs them: an sRGB colour keeps its ARGB int in the upper
 * 32 bits and colour space id 0 in the lowest 6 bits.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Packs a 0xAARRGGBB value, for example 0xFF000000 for opaque black. */
    public static long fromArgb(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }

    /**
     * Relative luminance from 0 (black) to 1 (white): the sRGB components are made linear and
     * weighted 0.2126, 0.7152 and 0.0722.
     */
    public static float luminance(long color) {
        if ((color & 0x3FL) != 0L) {
            throw new IllegalArgumentException("luminance needs an sRGB colour, got space "
                    + (color & 0x3FL));
        }
        // Red is bits 48-55, green 40-47 and blue 32-39; alpha in bits 56-63 is ignored.
        double red = linear(((color >>> 48) & 0xFFL) / 255.0);
        double green = linear(((color >>> 40) & 0xFFL) / 255.0);
        double blue = linear(((color >>> 32) & 0xFFL) / 255.0);
        double value = 0.2126 * red + 0.7152 * green + 0.0722 * blue;
        // Clamped to 0..1 against rounding: white gives 0.2126 + 0.7152 + 0.0722 = 1 and black
        // gives 0.
        return (float) Math.max(0.0, Math.min(1.0, value));
    }

    /** The sRGB transfer function undone. */
    private static double linear(double component) {
        // At or below 0.04045 the curve is linear; 0.5 gives (0.555 / 1.055)^2.4, about 0.214.
        return component <= 0.04045 ? component / 12.92 : Math.pow((component + 0.055) / 1.055, 2.4);
    }
}
