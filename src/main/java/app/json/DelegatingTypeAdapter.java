/*
 * Placeholder adapter that forwards read and write to delegate, a public field that must be
 * assigned before first use; until it is, both read and write throw IllegalStateException.
 */
package app.json;

import app.json.stream.JsonFormatException;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class DelegatingTypeAdapter extends TypeAdapter {
    public TypeAdapter delegate;

    @Override
    public final Object read(JsonTokenReader reader) throws MalformedURLException, UnknownHostException, JsonFormatException {
        // The field is read once into a local, so the null check and the call use the same adapter
        // even if delegate is reassigned meanwhile.
        TypeAdapter typeAdapter = this.delegate;
        if (typeAdapter != null) {
            return typeAdapter.read(reader);
        }
        throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    @Override
    public final void write(JsonTokenWriter writer, Object obj) throws IOException {
        TypeAdapter typeAdapter = this.delegate;
        if (typeAdapter != null) {
            typeAdapter.write(writer, obj);
            return;
        }
        throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }
}
