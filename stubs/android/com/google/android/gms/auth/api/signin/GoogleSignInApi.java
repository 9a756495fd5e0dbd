// Stand-in for com.google.android.gms:play-services-auth (GoogleSignInApi): Google sign-in needs
// Google Play services, which can't run here, so this answers "not signed in".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Entry point of the Google sign-in flow: hands out the intent that callers start for a result.
 */
public interface GoogleSignInApi {

    /**
     * Returns the intent that starts Google's sign-in screen. The client may be null; the
     * intent does not depend on it.
     */
    Intent getSignInIntent(GoogleApiClient client);
}
