// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run here.
package com.google.firebase.remoteconfig;

/** The config server answered with an error: its HTTP status, message and error code. */
public class FirebaseRemoteConfigServerException extends Exception {
    public final int httpStatusCode;
    /**
     * Here this is an int; the library's getCode() gives a FirebaseRemoteConfigException.Code.
     */
    public final int code;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage, int code) {
        super(detailMessage);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
