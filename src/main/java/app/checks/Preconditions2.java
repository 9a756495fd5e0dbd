/*
 * Throws an argument or state exception with the given message; each method throws
 * unconditionally, so callers test the condition before calling.
 */
package app.checks;

public abstract class Preconditions2 {
    public static final Void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void checkArgument(String message) {
        failArgument(message);
    }

    public static final void checkState(String message) {
        throw new IllegalStateException(message);
    }
}
