// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which needs Google Play services and the network.
package com.google.android.ump;

/**
 * An error from a consent-info update or a consent form: a code and a message.
 */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
