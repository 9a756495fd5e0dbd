// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which cannot run
// here: there is no push service. It hands out a registration token that is stable per install
// (a random UUID kept in SharedPreferences) and forgets it on deleteToken.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import app.velretor.util.FirebaseAppInstance;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The process-wide messaging entry point. The token is created on first request, kept across
 * runs, and replaced by a new one after deleteToken, as a real FCM registration would be.
 */
public final class FirebaseMessaging {
    private static final String PREFERENCES_NAME = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";

    private static FirebaseMessaging instance;

    private final Context context;

    /** The Firebase app this instance belongs to (the default app). */
    public final FirebaseAppInstance firebaseApp;

    private FirebaseMessaging(Context context) {
        this.context = context;
        this.firebaseApp = FirebaseAppInstance.getInstance();
    }

    /**
     * Returns the instance for the default Firebase app. Throws IllegalStateException if the
     * default app has not been initialized yet.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseAppInstance.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns a completed task holding this install's token, creating and storing one if there
     * is none. Listeners added to the task run as they would for a real token request.
     */
    public Task<String> getToken() {
        return Tasks.forResult(getOrCreateToken());
    }

    /**
     * Forgets the stored token; the next getToken creates a new one. The write is synchronous, so
     * the deletion has happened when the returned task completes.
     */
    public Task<Void> deleteToken() {
        synchronized (this) {
            // Only the local copy is dropped; real FCM also deletes the token on the server.
            preferences().edit().remove(KEY_TOKEN).commit();
        }
        return Tasks.forResult(null);
    }

    /**
     * Returns the stored token, or null when this install has none yet; unlike getToken it never
     * creates one. (Real FCM: the cached token read before a delete.)
     */
    public synchronized String getTokenWithoutTriggeringSync() {
        return preferences().getString(KEY_TOKEN, null);
    }

    private synchronized String getOrCreateToken() {
        SharedPreferences preferences = preferences();
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            // A random UUID; real FCM tokens are issued by the server and are much longer.
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
    private static final String KEY_AUTO_INIT = "auto_init";
    private static final String KEY_TOPICS = "topics";

    /** Whether the token is fetched and topics are synced on their own (on unless turned off). */
    public synchronized boolean isAutoInitEnabled() {
        return preferences().getBoolean(KEY_AUTO_INIT, true);
    }

    public synchronized void setAutoInitEnabled(boolean enable) {
        preferences().edit().putBoolean(KEY_AUTO_INIT, enable).apply();
    }

    /** Subscribes this install to topic (kept in the preferences; completed task). */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        // Any string, null included, is accepted and nothing is sent; real FCM strips a "/topics/"
        // prefix, throws IllegalArgumentException for names outside its allowed pattern and
        // subscribes through the server.
        java.util.Set<String> topics = new java.util.HashSet<>(preferences().getStringSet(KEY_TOPICS, new java.util.HashSet<String>()));
        topics.add(topic);
        preferences().edit().putStringSet(KEY_TOPICS, topics).apply();
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    /** Unsubscribes this install from topic. */
    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        java.util.Set<String> topics = new java.util.HashSet<>(preferences().getStringSet(KEY_TOPICS, new java.util.HashSet<String>()));
        topics.remove(topic);
        preferences().edit().putStringSet(KEY_TOPICS, topics).apply();
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    /** The topics this install is subscribed to. */
    public synchronized java.util.Set<String> getSubscribedTopics() {
        return new java.util.HashSet<>(preferences().getStringSet(KEY_TOPICS, new java.util.HashSet<String>()));
    }
    /** The application context. */
    public Context getApplicationContext() {
        return context;
    }

    /** The token subtype: empty for the default app, else the app's name. */
    public String getSubtype() {
        return "[DEFAULT]".equals(firebaseApp.name) ? "" : firebaseApp.name;
    }

    /** The app's version name, stored with each token ("" when it cannot be read). */
    public String getAppVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Runs a token sync after delaySeconds (R8's name of enqueueTaskWithDelaySeconds). */
    public static void b(Runnable task, long delaySeconds) {
        // Each call makes its own executor, unlike the shared one real Firebase Messaging keeps;
        // shutdown still lets the delayed task run, as ScheduledThreadPoolExecutor runs delayed
        // tasks after shutdown by default.
        java.util.concurrent.ScheduledExecutorService executor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        executor.schedule(task, delaySeconds, java.util.concurrent.TimeUnit.SECONDS);
        executor.shutdown();
    }
}
