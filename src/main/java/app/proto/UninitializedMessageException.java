/*
 * Unchecked exception for a protobuf message that lacks required fields, with constructors taking
 * a message, a cause, both, or none, where none supplies a fixed default text.
 */
package app.proto;

public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public UninitializedMessageException(String message) {
        super(message);
    }

    public UninitializedMessageException(Throwable cause) {
        super(cause);
    }

    public UninitializedMessageException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    /**
     * The int is ignored, and both the message and the cause stay null.
     */
    public UninitializedMessageException(int unused) {
    }
}
