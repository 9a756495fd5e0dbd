/*
 * Decides whether the SDK feature is enabled, yielding true only when event and data usage is not
 * limited, DelegateHelper reports no restriction, the connector is not disabled, and a receiver
 * service is found. The service lookup result is cached in
 * FacebookServiceConnector.facebookAppAvailable, so later calls skip the PackageManager query. Any
 * error is reported and yields false.
 */
package app.facebook;

import app.delegate.DelegateHelper;

import android.content.Context;

import java.util.Set;

import errors.ErrorReporter;
import kotlin.collections.SetsKt;

public final class SdkEnabledChecker {
   public static final SdkEnabledChecker INSTANCE = new SdkEnabledChecker();
   public static final Set restrictedEvents = SetsKt.setOf(new String[]{"fb_mobile_purchase", "StartTrial", "Subscribe"});

   public static final boolean isEnabled() {
      if (ErrorReporter.isDisabled(SdkEnabledChecker.class)) {
         return false;
      }
      try {
         boolean enabled = false;
         // Both checks must pass before the costlier service lookup runs.
         if (!FacebookSdk.getLimitEventAndDataUsage(FacebookSdk.getApplicationContext()) && !DelegateHelper.isRestricted()) {
            boolean serviceAvailable;
            if (!ErrorReporter.isDisabled(FacebookServiceConnector.class)) {
               try {
                  // Looked up once and cached
                  if (FacebookServiceConnector.facebookAppAvailable == null) {
                     Context context = FacebookSdk.getApplicationContext();
                     // A lookup that throws leaves the cache null, so the next call tries it
                     // again.
                     FacebookServiceConnector.facebookAppAvailable = FacebookServiceConnector.INSTANCE.findReceiverService(context) != null;
                  }
                  Boolean available = FacebookServiceConnector.facebookAppAvailable;
                  // Unboxes the cached flag; a null value reads as false.
                  serviceAvailable = available != null ? available : false;
               } catch (Throwable e) {
                  ErrorReporter.reportError(FacebookServiceConnector.class, e);
                  serviceAvailable = false;
               }
            } else {
               serviceAvailable = false;
            }
            if (serviceAvailable) {
               enabled = true;
            }
         }
         return enabled;
      } catch (Throwable e) {
         ErrorReporter.reportError(SdkEnabledChecker.class, e);
         return false;
      }
   }
}
