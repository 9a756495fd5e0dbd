/*
 * A static wrapper around WakefulBroadcastReceiver.completeWakefulIntent.
 */
package app.share;

import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Reports that a wakeful intent (a push message delivered while the device slept) has been
 * handled, so the wake lock taken for it is released.
 */
public final class IntentReporter {
    private IntentReporter() {
    }

    /**
     * Call this once the intent's work has ended, passing the intent the receiver started that
     * work with.
     */
    public static void report(Intent intent) {
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
