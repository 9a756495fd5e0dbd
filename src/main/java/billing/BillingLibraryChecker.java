/*
 * Picks one of two billing setup paths from the Play Billing client version that the app's
 * manifest meta-data declares. initIfBillingAvailable acts only once the shared enabled flag is
 * true. It then asks the singleton whether the major version is at least 2 and whether a feature
 * gate allows it, and either connects ButtonClickListener or calls PanelClickListener.fallback.
 * Both methods return early when ErrorReporter.shouldSkip says so, and they pass other throwables
 * to ErrorReporter instead of rethrowing.
 */
package billing;

import app.delegate.ActivityHolder;
import app.delegate.FeatureGate;

import errors.ErrorReporter;

import app.facebook.FacebookSdk;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BillingLibraryChecker {
    public static final BillingLibraryChecker instance = new BillingLibraryChecker();
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * Does nothing while enabled holds its starting value of false; the feature gate is read only
     * after the version check passes.
     */
    public static void initIfBillingAvailable() {
        if (ErrorReporter.shouldSkip(BillingLibraryChecker.class)) {
            return;
        }
        try {
            if (enabled.get()) {
                if (instance.hasBillingLibraryVersion2() && FeatureGate.isEnabled(ActivityHolder.IapLoggingLib2)) {
                    ButtonClickListener.connect(FacebookSdk.getApplicationContext());
                } else {
                    PanelClickListener.fallback();
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report(BillingLibraryChecker.class, th);
        }
    }

    public final boolean hasBillingLibraryVersion2() {
        if (ErrorReporter.shouldSkip(this)) {
            return false;
        }
        try {
            Context applicationContext = FacebookSdk.getApplicationContext();
            // 128 = PackageManager.GET_META_DATA
            ApplicationInfo applicationInfo = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), 128);
            if (applicationInfo == null) {
                return false;
            }
            String metaData = applicationInfo.metaData.getString("com.google.android.play.billingclient.version");
            String str = metaData;
            // Only the text before the first dot is parsed: "5.0.0" gives 5 and returns true,
            // while "1.2" gives 1 and returns false.
            if (str != null && Integer.parseInt((String) StringsKt.split(str, new String[]{"."}, false, 0).get(0)) >= 2) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        } catch (Throwable th) {
            ErrorReporter.report(this, th);
            return false;
        }
    }
}
