/*
 * JSON object whose members sit in a LinkedTreeMap; two objects are equal when their member maps
 * are equal, and the hash comes from the same map, so equals and hashCode agree.
 */
package app.json;

import com.google.gson.internal.LinkedTreeMap;

public final class JsonObject extends ContentTypeProxy {
    public final LinkedTreeMap members;

    public JsonObject() {
        this.members = new LinkedTreeMap(false);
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
