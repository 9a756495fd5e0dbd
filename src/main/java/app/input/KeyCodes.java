/*
 * Shifts a key code into a long's high half: key(66) is 66L << 32, so the low 32 bits are always
 * zero.
 */
package app.input;

/**
 * Key values of the compose input layer: a key is its Android key code in the high 32 bits of a
 * long.
 */
public final class KeyCodes {
    private KeyCodes() {
    }

    public static long key(int nativeKeyCode) {
        return ((long) nativeKeyCode) << 32;
    }
}
