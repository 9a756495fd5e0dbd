/*
 * Formats a packed pair of floats for display.
 */
package app.color;

/**
 * Text forms of two floats packed into one long (x in the high 32 bits, y in the low 32 bits).
 */
public final class ExpandTask {
    private ExpandTask() {
    }

    /** For example x 1.5 and y 2.0 give "(1.5, 2.0)". */
    public static String toText(long packed) {
        // The shift moves the high 32 bits down and the int cast keeps them as the float's bit
        // pattern; the low half uses a mask instead.
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
        return "(" + x + ", " + y + ")";
    }
}
