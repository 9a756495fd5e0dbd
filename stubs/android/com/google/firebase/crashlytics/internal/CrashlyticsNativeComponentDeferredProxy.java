// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here: holds the native crash component once its deferred provider delivers it.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

/**
 * Proxy for the optional native (NDK) crash component, which arrives later through a deferred
 * provider.
 */
public class CrashlyticsNativeComponentDeferredProxy {
    /** The native component, null until the provider delivered it. */
    public volatile Object availableNativeComponent;

    /** Called when the deferred provider is available: keeps the component it provides. */
    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider<?> provider) {
        proxy.availableNativeComponent = provider.get();
    }
}
