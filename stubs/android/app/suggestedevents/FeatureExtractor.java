/*
 * Text features are built locally, dense features are always null, and recordEvent logs through
 * EventLogger without using its denseFeatures argument.
 */
package app.suggestedevents;

import android.os.Bundle;

import app.facebook.FacebookSdk;

import events.EventLogger;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Features of a clicked view for the Facebook SDK's suggested events. The dense features are
 * computed with rules that the SDK downloads together with its model; this app cannot reach
 * Facebook's servers, so no rules are loaded and getDenseFeatures answers null, as the SDK does
 * before its rules arrive. The text feature needs no rules.
 */
public final class FeatureExtractor {
    private FeatureExtractor() {
    }

    /** The dense feature vector of a view hierarchy, or null while no rules are loaded. */
    public static float[] getDenseFeatures(String appName, JSONObject viewHierarchy) {
        return null;
    }

    /** "app | activity, button", lowercased: the text the model reads for a click. */
    public static String getTextFeature(String buttonText, String activityName, String appName) {
        return (appName + " | " + activityName + ", " + buttonText).toLowerCase(Locale.ROOT);
    }

    /** Logs the predicted event for the clicked button, marked as a suggested event. */
    public static void recordEvent(String predictedEvent, String buttonText, float[] denseFeatures) {
        Bundle parameters = new Bundle();
        parameters.putString("_is_suggested_event", "1");
        parameters.putString("_button_text", buttonText);
        new EventLogger(FacebookSdk.getApplicationContext(), null).logEvent(predictedEvent, parameters);
    }
}
