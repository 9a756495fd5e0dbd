package app.proto;

import registry.ExtensionRegistry;

public final class ExtensionRegistryHolder {
    public final ExtensionRegistry extensionRegistry = new ExtensionRegistry();
}
