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
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
