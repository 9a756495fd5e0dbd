/*
 * A static equality check, true only when both longs match.
 */
package pointer;

/** Pointer ids, which are plain longs. */
public final class PointerIds {
    private PointerIds() {
    }

    public static boolean idEquals(long first, long second) {
        return first == second;
    }
}
