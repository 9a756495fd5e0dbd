/*
 * Type adapter factory that, for kind 3, wraps Gson's enum adapter in a SwitchTypeAdapter; every
 * other kind answers null for every type.
 */
package app.typeadapters;

import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;
import app.search.filter.ListSerializer;

import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

/**
 * Kind 3 gives enums their adapter, from Gson's enum factory (which reads only the type).
 */
public final class ConstantFactory implements TypeAdapterFactory {
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public TypeAdapter create(ListSerializer serializer, TypeToken typeKey) {
        // Gson's enum factory returns null for non-enum types, so with kind 3 a request for String
        // still ends in null here.
        com.google.gson.TypeAdapter adapter = kind == 3 ? TypeAdapters.ENUM_FACTORY.create(null, typeKey) : null;
        return adapter == null ? null : new SwitchTypeAdapter(adapter);
    }
}
