/*
 * Matches a requested type against one primitive/boxed pair and hands back the stored adapter on a
 * match.
 */
package app.typeadapters;

import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;
import app.search.filter.ListSerializer;

import com.google.gson.reflect.TypeToken;

/**
 * Gives the adapter for a primitive type and for its boxed class.
 */
public final class PrimitiveTypeFactory implements TypeAdapterFactory {
    public final Class unboxed;
    public final Class boxed;
    public final TypeAdapter adapter;

    public PrimitiveTypeFactory(Class unboxed, Class boxed, TypeAdapter adapter) {
        this.unboxed = unboxed;
        this.boxed = boxed;
        this.adapter = adapter;
    }

    @Override
    public TypeAdapter create(ListSerializer serializer, TypeToken typeKey) {
        Class rawType = typeKey.getRawType();
        // Exact class identity only: with int.class and Integer.class stored, both int and Integer
        // get the adapter, while Number or any other class gets null.
        return rawType == unboxed || rawType == boxed ? adapter : null;
    }
}
