// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which needs Google
// Play services.
package com.google.android.gms.ads.initialization;

/**
 * Told on the main looper when {@code MobileAds.initialize} has finished.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
