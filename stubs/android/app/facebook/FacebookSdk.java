// Stand-in for the Facebook SDK's core (com.facebook.FacebookSdk). The Facebook SDK cannot reach its
// servers here, so this keeps the SDK's process state in memory: the application context, the app id
// read from the manifest, the executor the SDK's background work runs on and the enabled logging
// behaviours.
package app.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's static state: sdkInitialize keeps the application context and reads the app id from the
 * manifest's "com.facebook.sdk.ApplicationId" meta-data; the getters serve the SDK classes of the
 * tree (token and event preferences, event logging, view indexing).
 */
public final class FacebookSdk {
    /** The manifest meta-data key that holds the Facebook app id. */
    private static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    /** Logging behaviours that are switched on; as in the SDK, only developer errors by default. */
    public static final Set<String> enabledBehaviors =
            Collections.synchronizedSet(new HashSet<>(Collections.singleton("DEVELOPER_ERRORS")));

    private static final Object LOCK = new Object();
    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile boolean initialized;
    private static Executor executor;

    private FacebookSdk() {
    }

    /**
     * Initializes the SDK once for the process: keeps the application context and, unless an app id
     * is already set, takes it from the manifest (a value written "fb1234" gives "1234").
     */
    public static void sdkInitialize(Context context) {
        if (context == null) {
            // The SDK's check throws NullPointerException with this message; this stub throws
            // IllegalArgumentException instead.
            throw new IllegalArgumentException("Argument 'applicationContext' cannot be null");
        }
        synchronized (LOCK) {
            if (initialized) {
                return;
            }
            Context appContext = context.getApplicationContext();
            applicationContext = appContext != null ? appContext : context;
            if (applicationId == null) {
                applicationId = readApplicationId(applicationContext);
            }
            initialized = true;
        }
    }

    /** True once sdkInitialize has run. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** The application context given to sdkInitialize. */
    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context == null) {
            // The SDK throws FacebookSdkNotInitializedException before initialization; this stub
            // throws IllegalStateException, here and in getApplicationId.
            throw new IllegalStateException(
                    "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return context;
    }

    /** The Facebook app id from the manifest, or null when the app declares none. */
    public static String getApplicationId() {
        if (!initialized) {
            throw new IllegalStateException(
                    "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationId;
    }

    /** The executor the SDK's background work runs on, created on first use. */
    public static Executor getExecutor() {
        synchronized (LOCK) {
            if (executor == null) {
                // The SDK falls back to AsyncTask.THREAD_POOL_EXECUTOR; this stub makes its own
                // pool of daemon threads named FacebookSdk.
                ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "FacebookSdk");
                    thread.setDaemon(true);
                    return thread;
                });
                executor = pool;
            }
            return executor;
        }
    }

    /** Whether the app limits event and data usage (the SDK's "limitEventUsage" preference). */
    public static boolean getLimitEventAndDataUsage(Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .getBoolean("limitEventUsage", false);
    }

    private static String readApplicationId(Context context) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        Bundle metaData = info == null ? null : info.metaData;
        if (metaData == null) {
            return null;
        }
        Object value = metaData.get(APPLICATION_ID_PROPERTY);
        if (value instanceof String) {
            String id = (String) value;
            return id.toLowerCase(Locale.ROOT).startsWith("fb") ? id.substring(2) : id;
        }
        // The SDK rejects a numeric app id with a FacebookException that asks for an fb prefix;
        // this stub takes it as it is.
        if (value instanceof Number) {
            // An id written as a bare number in the manifest arrives as a number.
            return value.toString();
        }
        return null;
    }
}
