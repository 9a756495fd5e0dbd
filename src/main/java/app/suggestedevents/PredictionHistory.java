/*
 * addPrediction reads the JSON history from shared preferences, sets pathId to predictedEvent and
 * writes the whole object back.
 */
package app.suggestedevents;

import android.content.Context;
import android.content.SharedPreferences;

import app.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The predicted event of each clicked view, by the view's path id, kept in the SDK's shared
 * preferences so a view's click is predicted only once across runs.
 */
public final class PredictionHistory {
    private static final String PREFERENCES_NAME = "com.facebook.internal.SUGGESTED_EVENTS_HISTORY";
    private static final String KEY = "SUGGESTED_EVENTS_HISTORY";

    private PredictionHistory() {
    }

    /**
     * Synchronized on the class, so two calls in this process cannot both read the history and
     * then overwrite each other's additions.
     */
    public static synchronized void addPrediction(String pathId, String predictedEvent) {
        SharedPreferences preferences = FacebookSdk.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        JSONObject history;
        try {
            // When nothing is stored, "{}" parses as an empty object.
            history = new JSONObject(preferences.getString(KEY, "{}"));
        } catch (JSONException e) {
            // A corrupt history is dropped.
            history = new JSONObject();
        }
        try {
            // A later prediction for the same path id replaces the earlier one.
            history.put(pathId, predictedEvent);
        } catch (JSONException e) {
            // If put fails, nothing is written, so the stored history stays as it was.
            return;
        }
        preferences.edit().putString(KEY, history.toString()).apply();
    }
}
