/*
 * Both fields are public; only e() reads j while holding this instance's monitor.
 */
package com.google.firebase.auth;

import app.common.RecaptchaConfig;

/**
 * Stand-in for firebase-auth's FirebaseAuth (com.google.firebase:firebase-auth needs Google Play
 * services, which the host lacks), with only the members the app's code reaches under their
 * minified names: the Firebase app the auth instance belongs to (a) and its reCAPTCHA
 * verification config (j, read through e(); the callers set it under the instance's lock).
 */
public class FirebaseAuth {
    /** The FirebaseApp this instance belongs to. */
    public Object a;

    /** The reCAPTCHA verification config; null until a call first needs one. */
    public RecaptchaConfig j;

    public FirebaseAuth(Object firebaseApp) {
        this.a = firebaseApp;
    }

    /** The reCAPTCHA verification config, or null when none is set yet. */
    public synchronized RecaptchaConfig e() {
        return j;
    }
}
