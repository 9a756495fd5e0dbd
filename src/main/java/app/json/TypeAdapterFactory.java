/*
 * Supplies a TypeAdapter for the type named by a TypeToken, given the ListSerializer.
 */
package app.json;

import com.google.gson.reflect.TypeToken;
import app.search.filter.ListSerializer;

public interface TypeAdapterFactory {
    TypeAdapter create(ListSerializer glistSerializer, TypeToken typeKey);
}
