// Stand-in for Firebase Installations (firebase-installations needs the Firebase backend): the
// installation id is a random id created on first use and kept in SharedPreferences.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import app.velretor.util.FirebaseAppInstance;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** The installation of the default Firebase app. */
public final class FirebaseInstallations {
    private static final String PREFERENCES_NAME = "com.google.firebase.installations";
    private static final String KEY_ID = "fid";
    private static FirebaseInstallations instance;

    private final Context context;

    private FirebaseInstallations(Context context) {
        this.context = context;
    }

    /** The instance of the default app; the app must have been initialized. */
    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations(FirebaseAppInstance.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** A completed task with this installation's id, created and stored on first use. */
    public synchronized Task<String> getId() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            // A UUID string; real installation ids are 22-character ids registered with the
            // Firebase backend.
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).commit();
        }
        return Tasks.forResult(id);
    }
}
