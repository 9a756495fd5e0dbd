// Stand-in for Firebase Common's registrar (com.google.firebase:firebase-common), which is not served here.
package com.google.firebase;

/** Helpers of the components that Firebase Common registers. */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** A value safe for the user agent: spaces and slashes become underscores. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
