/*
 * Passes array, null and number writes straight to the wrapped JsonWriter and lets its
 * IOExceptions through unwrapped, unlike the reader side.
 */
package app.json.stream;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes through Gson's JsonWriter.
 */
public final class JsonTokenWriter {
    public final JsonWriter out;

    public JsonTokenWriter(JsonWriter out) {
        this.out = out;
    }

    public void beginArray() throws IOException {
        out.beginArray();
    }

    public void endArray() throws IOException {
        out.endArray();
    }

    public void nullValue() throws IOException {
        out.nullValue();
    }

    public void value(double value) throws IOException {
        // JsonWriter rejects NaN and infinite doubles with IllegalArgumentException unless it is
        // lenient.
        out.value(value);
    }

    public void value(Number value) throws IOException {
        out.value(value);
    }
}
