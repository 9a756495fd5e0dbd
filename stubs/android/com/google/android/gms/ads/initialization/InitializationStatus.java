// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which needs Google
// Play services. No mediation adapters exist here, so the status carries nothing.
package com.google.android.gms.ads.initialization;

/**
 * The outcome of {@code MobileAds.initialize}, handed to the completion listener.
 */
public interface InitializationStatus {
}
