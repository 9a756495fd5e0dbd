/*
 * Carries a wrapped IOException's message as its own and keeps the original as its cause.
 */
package app.json.stream;

import java.io.IOException;

/**
 * An error that Gson's JsonReader reports (malformed JSON, an unexpected token), passed on as cause.
 */
public final class JsonFormatException extends IOException {
    public JsonFormatException(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
