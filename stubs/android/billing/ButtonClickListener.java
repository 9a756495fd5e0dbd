// Stand-in for the Facebook SDK's in-app purchase logger for Play Billing 2 and later
// (com.facebook.appevents.iap.InAppPurchaseAutoLogger). It reports purchases to Facebook's servers,
// which can't be reached here, so it connects nothing.
package billing;

import android.content.Context;
import android.util.Log;

/** Starts logging in-app purchases. */
public final class ButtonClickListener {
    private ButtonClickListener() {
    }

    /**
     * Ignores context and only writes one info line.
     */
    public static void connect(Context context) {
        Log.i("InAppPurchase", "In-app purchase logging is off: Facebook's servers can't be reached");
    }
}
