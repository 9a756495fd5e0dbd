// Stand-in for Firebase's FirebaseMessagingRegistrar (firebase-messaging is not served): its
// component factory, which hands out the messaging instance of the default app.
package com.google.firebase.messaging;

import app.search.filter.BankSettings;

/** The registrar of the messaging component. */
public final class FirebaseMessagingRegistrar {
    private FirebaseMessagingRegistrar() {
    }

    /** Creates the messaging component; the container is not needed by the stand-in. */
    public static Object a(BankSettings container) {
        return FirebaseMessaging.getInstance();
    }
}
