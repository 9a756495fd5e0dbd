/*
 * Bridges the app's TypeAdapter API onto a Gson TypeAdapter: the app's reader and writer hand
 * their inner Gson streams (in and out) to the wrapped adapter, and read() narrows Gson's
 * IOException to the exceptions its own signature allows.
 */
package app.typeadapters;

import app.json.TypeAdapter;
import app.json.stream.JsonFormatException;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Hands reading and writing to one of Gson's adapters: the one of the given kind (the numbers that
 * app.typeadapters.TypeAdapters gives each type), or the one given.
 */
public final class SwitchTypeAdapter extends TypeAdapter {
    public final com.google.gson.TypeAdapter adapter;

    public SwitchTypeAdapter(com.google.gson.TypeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Kinds with no case (0, 3, 4, negatives, above 28) throw IllegalArgumentException, so an
     * unknown kind fails at construction rather than on first use.
     */
    public SwitchTypeAdapter(int kind) {
        this(switch (kind) {
            case 1 -> TypeAdapters.ATOMIC_INTEGER_ARRAY;
            case 2 -> TypeAdapters.LONG;
            case 5 -> TypeAdapters.CHARACTER;
            case 6 -> TypeAdapters.STRING;
            case 7 -> TypeAdapters.BIG_DECIMAL;
            case 8 -> TypeAdapters.BIG_INTEGER;
            case 9 -> TypeAdapters.LAZILY_PARSED_NUMBER;
            case 10 -> TypeAdapters.STRING_BUILDER;
            case 11 -> TypeAdapters.CLASS;
            case 12 -> TypeAdapters.STRING_BUFFER;
            case 13 -> TypeAdapters.URL;
            case 14 -> TypeAdapters.URI;
            case 15 -> TypeAdapters.INET_ADDRESS;
            case 16 -> TypeAdapters.UUID;
            case 17 -> TypeAdapters.CURRENCY;
            case 18 -> TypeAdapters.CALENDAR;
            case 19 -> TypeAdapters.LOCALE;
            case 20 -> TypeAdapters.JSON_ELEMENT;
            case 21 -> TypeAdapters.BIT_SET;
            case 22 -> TypeAdapters.BOOLEAN;
            case 23 -> TypeAdapters.BOOLEAN_AS_STRING;
            case 24 -> TypeAdapters.BYTE;
            case 25 -> TypeAdapters.SHORT;
            case 26 -> TypeAdapters.INTEGER;
            case 27 -> TypeAdapters.ATOMIC_INTEGER;
            case 28 -> TypeAdapters.ATOMIC_BOOLEAN;
            default -> throw new IllegalArgumentException("No adapter of kind " + kind);
        });
    }

    @Override
    public Object read(JsonTokenReader reader) throws MalformedURLException, UnknownHostException, JsonFormatException {
        try {
            return adapter.read(reader.in);
        } catch (MalformedURLException | UnknownHostException | JsonFormatException e) {
            throw e;
        } catch (IOException e) {
            // Any other I/O failure from the Gson adapter becomes a JsonFormatException with the
            // original as its cause.
            throw new JsonFormatException(e);
        }
    }

    @Override
    public void write(JsonTokenWriter writer, Object obj) throws IOException {
        // Unlike read(), write failures are not wrapped; an IOException from the Gson adapter
        // reaches the caller as thrown.
        adapter.write(writer.out, obj);
    }
}
