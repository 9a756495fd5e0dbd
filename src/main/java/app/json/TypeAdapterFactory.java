package app.json;

import app.json.reflect.TypeKey;
import app.search.filter.ListSerializer;

/**
 * Supplies the adapter for the type described by typeKey.
 */
public interface TypeAdapterFactory {
    TypeAdapter create(ListSerializer glistSerializer, TypeKey typeKey);
}
