// Stand-in for com.google.android.gms:play-services-auth (Auth.GoogleSignInApi): Google sign-in
// needs Google Play services, which can't run here, so no one is ever signed in.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holder of the Google sign-in API. Its sign-in intent names Google's sign-in action inside the
 * Play services package, which is not installed here: no activity answers it, so no account ever
 * comes back.
 */
public final class Auth {

    /** Action of Google's sign-in screen. */
    static final String ACTION_GOOGLE_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** Package that would hold the sign-in screen (Google Play services). */
    static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /** The sign-in API: every intent it gives leads to an activity that doesn't exist here. */
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            // The client is ignored, so null works here, unlike the library, which reads the
            // sign-in options from the client it is given.
            return new Intent(ACTION_GOOGLE_SIGN_IN).setPackage(PLAY_SERVICES_PACKAGE);
        }
    };

    private Auth() {
    }
}
