package app.json;

/**
 * The base of the JSON values: JsonNull, JsonObject and JsonPrimitive.
 */
public abstract class ContentTypeProxy {
}
