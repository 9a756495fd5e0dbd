package app.json;

import app.json.internal.MemberMap;

/**
 * Two objects are equal exactly when their member maps are equal; the hash comes from the map
 * alone.
 */
public final class JsonObject extends ContentTypeProxy {
    public final MemberMap members;

    public JsonObject() {
        this.members = new MemberMap(false);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }
}
