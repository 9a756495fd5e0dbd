/*
 * Base type for converters between Java objects and JSON tokens: read consumes the next value from
 * a JsonTokenReader, and write emits obj to a JsonTokenWriter.
 */
package app.json;

import app.json.stream.JsonFormatException;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public abstract class TypeAdapter {
    public abstract Object read(JsonTokenReader reader) throws MalformedURLException, UnknownHostException, JsonFormatException;

    public abstract void write(JsonTokenWriter writer, Object obj) throws IOException;
}
