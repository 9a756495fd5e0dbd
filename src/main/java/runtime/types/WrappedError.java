/*
 * Error subtype built from a message, with or without a cause.
 */
package runtime.types;

public final class WrappedError extends Error {
    public WrappedError(String message, Throwable cause) {
        super(message, cause);
    }
    public WrappedError(String message) {
        super(message);
    }
}
