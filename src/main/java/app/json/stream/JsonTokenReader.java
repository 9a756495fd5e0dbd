/*
 * Forwards each read to the wrapped JsonReader and rewraps any IOException as JsonFormatException,
 * so callers see a single exception type. in is public and holds the stream position, so reads
 * made directly on it advance the same stream this wrapper reads.
 */
package app.json.stream;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads through Gson's JsonReader. peek() gives the token as a number, JsonToken's ordinal plus one
 * (9 is a null).
 */
public final class JsonTokenReader {
    public final JsonReader in;

    public JsonTokenReader(JsonReader in) {
        this.in = in;
    }

    public int peek() throws JsonFormatException {
        try {
            // For example, BEGIN_ARRAY (ordinal 0) comes back as 1, and NULL (ordinal 8) as 9.
            return in.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public boolean hasNext() throws JsonFormatException {
        try {
            return in.hasNext();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public void beginArray() throws JsonFormatException {
        try {
            in.beginArray();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public void endArray() throws JsonFormatException {
        try {
            in.endArray();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public void nextNull() throws JsonFormatException {
        try {
            in.nextNull();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public double nextDouble() throws JsonFormatException {
        try {
            // JsonReader's nextDouble also accepts a quoted number, and it rejects NaN and
            // infinities unless the reader is lenient.
            return in.nextDouble();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }
}
