// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which needs Google Play services and the network. No form is ever shown here.
package com.google.android.ump;

/**
 * A consent form; only its dismissal callback is used.
 */
public interface ConsentForm {

    /**
     * Told when the form is closed or when none was needed; {@code formError} is null on success.
     */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
