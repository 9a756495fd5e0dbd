/*
 * Unchecked exception carrying only a message, so it passes through reading code that has no
 * throws clauses.
 */
package jsonapi;

/** A type that JSON cannot be read into (Gson's JsonIOException for a bad collection type). */
public final class InvalidTypeException extends RuntimeException {
    public InvalidTypeException(String message) {
        super(message);
    }
}
