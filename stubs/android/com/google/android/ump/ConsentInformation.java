// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which needs Google Play services and the network. Obtained from
// UserMessagingPlatform.getConsentInformation.
package com.google.android.ump;

import android.app.Activity;

/**
 * The app's consent state. Here every update answers that consent is not required, so ads may be
 * requested, and {@link #reset} forgets the stored state.
 */
public interface ConsentInformation {

    /**
     * The consent status values, as the real SDK numbers them.
     */
    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    /**
     * Refreshes the consent state; the outcome goes to one of the listeners on the main looper.
     */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    /** One of {@link ConsentStatus}. */
    int getConsentStatus();

    boolean canRequestAds();

    /** Clears the stored consent state, so the next update starts over. */
    void reset();

    /**
     * Told when a consent-info update succeeded.
     */
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /**
     * Told when a consent-info update failed.
     */
    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
