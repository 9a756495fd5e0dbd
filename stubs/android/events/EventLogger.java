// Stand-in for the Facebook SDK's app-event logger (com.facebook.appevents.AppEventsLogger and its
// internal variant). The SDK batches events and sends them to Facebook's servers, which can't be
// reached here, so this checks each event as the SDK does and writes the accepted ones to the log.
package events;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.facebook.FacebookSdk;

import java.util.regex.Pattern;

/**
 * Logs app events for one Facebook app id (the SDK's own when none is given). Event names and
 * parameter keys must be 1 to 40 letters, digits, '_', '-' or spaces, not starting with '-' or a
 * space; parameter values must be strings or numbers. An event that breaks these rules is dropped
 * with an error in the log, as the SDK drops it.
 */
public final class EventLogger {
    private static final String TAG = "AppEvents";
    private static final int MAX_IDENTIFIER_LENGTH = 40;
    private static final Pattern IDENTIFIER = Pattern.compile("^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$");

    private final String applicationId;

    public EventLogger(Context context, String applicationId) {
        // The real SDK is initialised by its content provider at start; do the same on first use.
        if (!FacebookSdk.isInitialized() && context != null) {
            FacebookSdk.sdkInitialize(context);
        }
        this.applicationId = applicationId != null ? applicationId : FacebookSdk.getApplicationId();
    }

    public void logEvent(String eventName, Bundle parameters) {
        if (!isValidIdentifier(eventName)) {
            Log.e(TAG, "Invalid app event name: '" + eventName + "'");
            return;
        }
        StringBuilder text = new StringBuilder("Event '").append(eventName).append('\'');
        if (parameters != null) {
            text.append(" {");
            boolean first = true;
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (!isValidIdentifier(key)) {
                    Log.e(TAG, "Invalid app event parameter key: '" + key + "'");
                    return;
                }
                if (!(value instanceof String) && !(value instanceof Number)) {
                    Log.e(TAG, "Parameter value '" + value + "' for key '" + key
                            + "' should be a string or a numeric type.");
                    return;
                }
                text.append(first ? "" : ", ").append(key).append('=').append(value);
                first = false;
            }
            text.append('}');
        }
        text.append(" for app ").append(this.applicationId);
        Log.d(TAG, text.toString());
    }

    private static boolean isValidIdentifier(String identifier) {
        return identifier != null && !identifier.isEmpty()
                && identifier.length() <= MAX_IDENTIFIER_LENGTH
                && IDENTIFIER.matcher(identifier).matches();
    }
}
