/*
 * Exception for JSON parse failures; its three constructors pass a message, a cause, or both
 * straight to UninitializedMessageException.
 */
package app.json;

import app.proto.UninitializedMessageException;

public final class JsonParseException extends UninitializedMessageException {
    public JsonParseException(String str, Throwable th) {
        super(str, th);
    }

    public JsonParseException(String str) {
        super(str);
    }

    public JsonParseException(Throwable th) {
        super(th);
    }
}
