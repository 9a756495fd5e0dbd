/*
 * Gives every failed lookup the same exception type: an unchecked NoSuchElementException carrying
 * the message.
 */
package errors;

/** Makes the exceptions of failed lookups. */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static RuntimeException create(String message) {
        return new java.util.NoSuchElementException(message);
    }
}
