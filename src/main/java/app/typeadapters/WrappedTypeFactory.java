/*
 * Factory whose stored adapter is served only for the two calendar classes and only when built
 * with kind 1.
 */
package app.typeadapters;

import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;
import app.search.filter.ListSerializer;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Kind 1 gives the adapter for Calendar and GregorianCalendar.
 */
public final class WrappedTypeFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final int kind;

    public WrappedTypeFactory(TypeAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public TypeAdapter create(ListSerializer serializer, TypeToken typeKey) {
        Class rawType = typeKey.getRawType();
        // Exact class checks: a subclass of GregorianCalendar gets null, and any kind other than 1
        // gets null for every type.
        return kind == 1 && (rawType == Calendar.class || rawType == GregorianCalendar.class) ? adapter : null;
    }
}
