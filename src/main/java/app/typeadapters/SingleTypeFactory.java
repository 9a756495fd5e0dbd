/*
 * Hands back one stored adapter when the requested raw type matches the stored class, under a
 * matching rule picked by kind.
 */
package app.typeadapters;

import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;
import app.search.filter.ListSerializer;

import com.google.gson.reflect.TypeToken;

/**
 * Gives the adapter for exactly the type (kind 0), or for the type and its subtypes (kind 1).
 */
public final class SingleTypeFactory implements TypeAdapterFactory {
    public final Class type;
    public final TypeAdapter adapter;
    public final int kind;

    public SingleTypeFactory(Class type, TypeAdapter adapter, int kind) {
        this.type = type;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public TypeAdapter create(ListSerializer serializer, TypeToken typeKey) {
        Class rawType = typeKey.getRawType();
        // Example: type Number, kind 1, request Integer, isAssignableFrom is true, so the adapter
        // is returned; the same request with kind 0 gives null. Any kind other than 1 behaves like
        // 0.
        return rawType == type || (kind == 1 && type.isAssignableFrom(rawType)) ? adapter : null;
    }
}
