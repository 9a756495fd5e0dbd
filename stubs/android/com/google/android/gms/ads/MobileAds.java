// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which needs Google
// Play services and the network. Initialisation does no work and reports completion.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The ad SDK's entry point: initialisation finishes at once, with no mediation adapters, and the
 * listener hears of it on the main looper.
 */
public final class MobileAds {
    private static final InitializationStatus STATUS = new InitializationStatus() {
    };

    private MobileAds() {
    }

    /**
     * Starts the (empty) SDK and posts completion to {@code listener} on the main looper.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(STATUS));
    }
}
