/*
 * Represents JSON null: any two JsonNull objects are equal and hash alike, so the shared INSTANCE
 * serves for all of them.
 */
package app.json;

public final class JsonNull extends ContentTypeProxy {
    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof JsonNull;
    }

    @Override
    public final int hashCode() {
        return JsonNull.class.hashCode();
    }
}
