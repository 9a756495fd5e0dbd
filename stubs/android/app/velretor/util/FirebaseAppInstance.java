// Stand-in for Firebase's app object (FirebaseApp). Firebase cannot run here, so this keeps the
// default app's context, name and options in memory and holds no Firebase components.
package app.velretor.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The default Firebase app of the process: created once by initialize, then returned by
 * getInstance.
 */
public final class FirebaseAppInstance {
    /** Firebase's name for the default app. */
    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Object LOCK = new Object();
    private static FirebaseAppInstance defaultInstance;

    /** The application context. */
    public final Context context;
    public final String name;
    public final Options options;

    /**
     * The app's Firebase options. applicationId is the "google_app_id" string resource, or null
     * when the app has none.
     */
    public static final class Options {
        public final String applicationId;

        Options(String applicationId) {
            this.applicationId = applicationId;
        }

        static Options fromResources(Context context) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("google_app_id", "string", context.getPackageName());
            return new Options(id == 0 ? null : resources.getString(id));
        }
    }

    private FirebaseAppInstance(Context context, String name, Options options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    /**
     * Creates the default app from the context's resources, or returns it if it already exists.
     */
    public static FirebaseAppInstance initialize(Context context) {
        synchronized (LOCK) {
            if (defaultInstance == null) {
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = context;
                }
                // Unlike FirebaseApp.initializeApp(Context), which creates no app and returns null
                // when the resources lack google_app_id, this always creates the default app, with
                // a null applicationId in that case.
                defaultInstance = new FirebaseAppInstance(appContext, DEFAULT_APP_NAME, Options.fromResources(appContext));
            }
            return defaultInstance;
        }
    }

    /**
     * Returns the default app. Throws IllegalStateException if initialize has not run yet.
     */
    public static FirebaseAppInstance getInstance() {
        synchronized (LOCK) {
            if (defaultInstance == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Call FirebaseAppInstance.initialize(Context) first.");
            }
            return defaultInstance;
        }
    }

    /**
     * Throws IllegalStateException unless this is still the registered app for its name. Apps are
     * never removed here, so the check passes for every instance initialize handed out.
     */
    public void checkNotDeleted() {
        synchronized (LOCK) {
            if (defaultInstance != this) {
                throw new IllegalStateException("FirebaseApp " + name + " was deleted");
            }
        }
    }

    /** Same check as checkNotDeleted. */
    public void ensureNotDeleted() {
        checkNotDeleted();
    }

    /** Same check as checkNotDeleted. */
    public void ensureActive() {
        checkNotDeleted();
    }

    public Context getApplicationContext() {
        checkNotDeleted();
        return context;
    }

    /**
     * Key that tells this app's persisted files apart: the URL-safe Base64 of the name, "+", and
     * the URL-safe Base64 of the application id (empty when there is none).
     */
    public String getPersistenceKey() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String appId = options.applicationId == null ? "" : options.applicationId;
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), flags)
                + "+" + Base64.encodeToString(appId.getBytes(StandardCharsets.UTF_8), flags);
    }

    /**
     * Returns the Firebase component of the given type, or null when there is none, as Firebase
     * does for an unregistered component. The only component of this stand-in is the remote-config
     * one (RemoteConfigProvider).
     */
    public <T> T get(Class<T> type) {
        checkNotDeleted();
        if (type == remoteconfig.RemoteConfigProvider.class) {
            synchronized (this) {
                if (remoteConfigProvider == null) {
                    remoteConfigProvider = new remoteconfig.RemoteConfigProvider(context);
                }
            }
            return type.cast(remoteConfigProvider);
        }
        return null;
    }

    /** The remote-config component, made on first use. */
    private remoteconfig.RemoteConfigProvider remoteConfigProvider;

    /**
     * Whether Firebase collects data by default: the stored choice in the app's common
     * preferences, else the manifest's "firebase_data_collection_default_enabled" meta-data,
     * else true.
     */
    public boolean isDataCollectionDefaultEnabled() {
        checkNotDeleted();
        String key = "firebase_data_collection_default_enabled";
        android.content.SharedPreferences prefs =
                context.getSharedPreferences("com.google.firebase.common.prefs:" + getPersistenceKey(), 0);
        if (prefs.contains(key)) {
            return prefs.getBoolean(key, true);
        }
        try {
            android.content.pm.ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null && info.metaData.containsKey(key)) {
                return info.metaData.getBoolean(key);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // No package info: the default applies.
        }
        return true;
    }
}
