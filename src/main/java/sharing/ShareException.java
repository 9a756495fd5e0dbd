/*
 * Reports a failed share as an unchecked exception; the second constructor keeps the underlying
 * cause for the stack trace.
 */
package sharing;

/**
 * Sharing failed: the content could not be shared the way it was asked for.
 */
public class ShareException extends RuntimeException {
    public ShareException(String message) {
        super(message);
    }

    public ShareException(String message, Throwable cause) {
        super(message, cause);
    }
}
