/*
 * Recomputes the activity's showAds flag every time the consent form closes, from its premium
 * state and consent status.
 */
package app.map.listeners;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import com.velretor.velretor.MainActivity;

/**
 * Told when the ad consent form is closed (or was not needed): ads are shown only to a non-premium
 * user whose consent allows them.
 */
public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentFormListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        // formError is not looked at; a premium user or a missing consentInformation always yields
        // false.
        activity.showAds = !activity.isPremium && activity.consentInformation != null
                && activity.consentInformation.canRequestAds();
    }
}
