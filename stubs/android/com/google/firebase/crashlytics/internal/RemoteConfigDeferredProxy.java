// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here: connects the Crashlytics rollouts listener to Remote Config once that becomes available.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribes the Crashlytics rollouts listener when the deferred Remote Config interop arrives.
 */
public class RemoteConfigDeferredProxy {
    /** The listeners subscribed so far, with the interop objects they were subscribed to. */
    public static final List<Object[]> SUBSCRIPTIONS = new ArrayList<>();

    /** Called with the now available Remote Config provider: subscribes {@code listener} to it. */
    public static void a(CrashlyticsRemoteConfigListener listener, Provider<?> provider) {
        Object interop = provider.get();
        if (interop == null || listener == null) {
            return;
        }
        synchronized (SUBSCRIPTIONS) {
            // Only records the pair; real Crashlytics registers the listener with the interop as a
            // rollouts subscriber.
            SUBSCRIPTIONS.add(new Object[] {interop, listener});
        }
    }
}
