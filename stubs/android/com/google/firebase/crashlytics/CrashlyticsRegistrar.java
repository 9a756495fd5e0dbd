// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here: the registrar that builds the Crashlytics component from the component container.
package com.google.firebase.crashlytics;

import app.search.filter.BankSettings;

/**
 * Registers the Crashlytics component; {@link #a} is the factory the registrar hands to the
 * component runtime.
 */
public class CrashlyticsRegistrar {
    /** Builds the Crashlytics component for {@code registrar} from {@code container}. */
    public static Object a(CrashlyticsRegistrar registrar, BankSettings container) {
        return FirebaseCrashlytics.getInstance();
    }
}
