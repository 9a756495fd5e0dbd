// Stand-in for the Facebook SDK's in-app purchase logger for older billing libraries
// (com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker). It reports purchases to
// Facebook's servers, which can't be reached here, so it tracks nothing.
package billing;

import android.util.Log;

/** Starts logging in-app purchases without Play Billing 2. */
public final class PanelClickListener {
    private PanelClickListener() {
    }

    /**
     * Only writes one info line to the log.
     */
    public static void fallback() {
        Log.i("InAppPurchase", "In-app purchase logging is off: Facebook's servers can't be reached");
    }
}
