/*
 * Holds an empty protobuf extension registry, created with each holder.
 */
package app.proto;

import androidx.datastore.preferences.protobuf.ExtensionRegistryLite;

public final class ExtensionRegistryHolder {
    public final ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.newInstance();
}
