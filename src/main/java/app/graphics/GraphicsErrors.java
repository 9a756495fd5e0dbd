/*
 * Cannot be instantiated; throwIllegalArgument never returns normally, so callers can put it at
 * the point where a check fails.
 */
package app.graphics;

/** Throws the errors of graphics argument checks. */
public final class GraphicsErrors {
    private GraphicsErrors() {
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
