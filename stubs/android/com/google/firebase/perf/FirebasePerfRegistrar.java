// Stand-in for Firebase's FirebasePerfRegistrar (firebase-perf is not served): its component
// factory.
package com.google.firebase.perf;

import app.search.filter.BankSettings;

/** The registrar of the performance component. */
public final class FirebasePerfRegistrar {
    private FirebasePerfRegistrar() {
    }

    /** Creates the performance component. */
    public static Object a(BankSettings container) {
        return FirebasePerformance.getInstance();
    }
}
