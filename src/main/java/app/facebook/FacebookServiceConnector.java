/*
 * Finds a bindable "ReceiverService" in one of two Facebook app packages and sends it a bundle
 * over a bound binder. findReceiverService returns the first package's intent that both resolves
 * and is installed. sendRequest binds with that intent, waits up to five seconds for a binder,
 * builds a bundle with BundleBuilder and sends it through the proxy. It then unbinds on every path
 * after a successful bind. Errors inside each method's try become a null intent or an integer
 * status and are reported to ErrorReporter instead of propagating. facebookAppAvailable caches the
 * lookup result for SdkEnabledChecker.
 */
package app.facebook;

import app.delegate.AppInstallChecker;

import receiver.ReceiverApi;
import receiver.ReceiverProxy;
import receiver.ReceiverStub;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import errors.ErrorReporter;

public final class FacebookServiceConnector {
   /**
    * Null means the lookup has not run yet; SdkEnabledChecker.isEnabled fills it once from
    * findReceiverService.
    */
   public static Boolean facebookAppAvailable;
   public static final FacebookServiceConnector INSTANCE = new FacebookServiceConnector();

   public final Intent findReceiverService(Context context) {
      // When ErrorReporter reports this instance as disabled, the method returns null without
      // touching PackageManager.
      if (ErrorReporter.isDisabled(this)) {
         return null;
      } else {
         try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
               return null;
            } else {
               Intent intent;
               boolean resolved;
               // The first package is preferred. Its intent is returned only when resolveService
               // finds a matching service (flag 0 asks for no extra resolve options) and the
               // install check also passes.
               intent = (new Intent("ReceiverService")).setPackage("com.facebook.katana");
               resolved = pm.resolveService(intent, 0) != null;
               if (resolved && AppInstallChecker.isAppInstalled(context, "com.facebook.katana")) {
                  return intent;
               } else {
                  // This is the fallback package, checked the same way; if neither package passes,
                  // the result is null.
                  intent = (new Intent("ReceiverService")).setPackage("com.facebook.wakizashi");
                  resolved = pm.resolveService(intent, 0) != null;
                  return resolved && AppInstallChecker.isAppInstalled(context, "com.facebook.wakizashi") ? intent : null;
               }
            }
         } catch (Throwable e) {
            ErrorReporter.reportError(this, e);
            return null;
         }
      }
   }

   /**
    * Status codes: 0 when disabled or an unexpected error is reported; 2 when no service intent
    * exists or no binder arrives in time; 3 when binding is refused, the wait is interrupted or
    * the remote call fails; 1 once a binder is obtained.
    */
   public final int sendRequest(String action, int parameters, List iterator) {
      if (ErrorReporter.isDisabled(this)) {
         return 0;
      } else {
         try {
            Context context = FacebookSdk.getApplicationContext();
            Intent intent = this.findReceiverService(context);
            if (intent == null) {
               return 2;
            } else {
               ServiceWaiter service = new ServiceWaiter(0);
               // Flag 1 is Context.BIND_AUTO_CREATE, so the system creates the service if it is
               // not running.
               if (!context.bindService(intent, service, 1)) {
                  return 3;
               } else {
                  // This starts at 2, so a wait that ends with no binder still returns 2.
                  int result = 2;
                  // Waits at most five seconds for the latch; a timeout is not checked directly,
                  // and the null-binder test below covers it.
                  try {
                     ((CountDownLatch) service.latch).await(5L, TimeUnit.SECONDS);
                     IBinder binderTemp = (IBinder) service.binder;
                     if (binderTemp != null) {
                        ReceiverApi binder = ReceiverStub.asInterface(binderTemp);
                        Bundle data = BundleBuilder.build(action, parameters, iterator);
                        // A null bundle skips the send but still leaves the result at 1.
                        if (data != null) {
                           ((ReceiverProxy) binder).send(data);
                           data.toString();
                        }

                        result = 1;
                     }
                  } catch (InterruptedException e) {
                     Set behaviors = FacebookSdk.enabledBehaviors;
                     context.unbindService(service);
                     return 3;
                  } catch (RemoteException e) {
                     Set behaviors = FacebookSdk.enabledBehaviors;
                     context.unbindService(service);
                     return 3;
                  } catch (Throwable e) {
                     // Unbinds before rethrowing; the outer catch then reports the error and
                     // returns 0.
                     context.unbindService(service);
                     Set behaviors = FacebookSdk.enabledBehaviors;
                     throw e;
                  }

                  // Reached after a send or a timeout, so the connection is released in both
                  // cases.
                  context.unbindService(service);
                  return result;
               }
            }
         } catch (Throwable e) {
            ErrorReporter.reportError(this, e);
            return 0;
         }
      }
   }
}
