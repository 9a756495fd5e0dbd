/*
 * Holds one static thrower; the private constructor keeps the class from being instantiated.
 */
package checks;

/** Throws the errors of failed collection checks. */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void throwIndexError(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
