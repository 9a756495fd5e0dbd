// Stand-in for Firebase's FirebaseInstallationsRegistrar: its component factory.
package com.google.firebase.installations;

import app.search.filter.BankSettings;

/** The registrar of the installations component. */
public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {
    }

    /** Creates the installations component of the default app. */
    public static Object a(BankSettings container) {
        // Ignores the container, unlike the real registrar, which builds the component from it.
        return FirebaseInstallations.getInstance();
    }
}
