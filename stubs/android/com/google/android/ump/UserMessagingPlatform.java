// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which needs Google Play services and the network. Consent is never required here and no form
// is shown; the consent status is kept in the app's SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the consent SDK: hands out the app's {@link ConsentInformation} and shows the
 * consent form when one is required (never, here).
 */
public final class UserMessagingPlatform {
    private static final String PREFS = "com.google.android.ump";
    private static final String KEY_STATUS = "consent_status";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static StoredConsentInformation instance;

    private UserMessagingPlatform() {
    }

    /**
     * The process-wide consent information, backed by the application's preferences.
     */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (instance == null) {
            instance = new StoredConsentInformation(context.getApplicationContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * Shows the consent form if the stored status says one is required; otherwise (always, here)
     * tells the listener on the main looper that there is nothing to show, with no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        // Even a stored REQUIRED status shows no form here: the listener gets error code 1 where
        // the real SDK would show the form, and the update below only ever writes NOT_REQUIRED.
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            post(() -> listener.onConsentFormDismissed(
                    new FormError(1, "No consent form is available in this build")));
            return;
        }
        post(() -> listener.onConsentFormDismissed(null));
    }

    private static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Consent state kept in SharedPreferences; every update answers "not required". */
    private static final class StoredConsentInformation implements ConsentInformation {
        private final SharedPreferences prefs;

        StoredConsentInformation(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess,
                OnConsentInfoUpdateFailureListener onFailure) {
            // activity and params are ignored and onFailure is never called; the real SDK asks its
            // server for the status.
            prefs.edit().putInt(KEY_STATUS, ConsentStatus.NOT_REQUIRED).apply();
            if (onSuccess != null) {
                post(onSuccess::onConsentInfoUpdateSuccess);
            }
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            // As the real SDK: ads may be requested once consent is obtained or not required.
            int status = getConsentStatus();
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public void reset() {
            prefs.edit().clear().apply();
        }
    }
}
