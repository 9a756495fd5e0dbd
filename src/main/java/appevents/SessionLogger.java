/*
 * Builds the parameter bundle for the end of one session and logs it through EventLogger for the
 * given app id; a null session logs nothing.
 */
package appevents;

import android.os.Bundle;

import app.facebook.FacebookSdk;

import events.EventLogger;

/**
 * Logs the end of an app-events session (the Facebook SDK's SessionLogger.logDeactivateApp): the
 * event "fb_mobile_deactivate_app" with the session's length in seconds and its interruptions.
 */
public final class SessionLogger {

    private SessionLogger() {
    }

    public static void logSessionEnd(String activityName, PersistedSession session, String applicationId) {
        if (session == null) {
            return;
        }
        long length = session.getSessionLength();
        // A negative length, which comes from a last event before the start, is logged as 0.
        if (length < 0L) {
            length = 0L;
        }
        Bundle parameters = new Bundle();
        parameters.putInt("fb_mobile_app_interruptions", session.interruptionCount);
        parameters.putString("fb_mobile_launch_source", "Unclassified");
        parameters.putString("_session_id", session.sessionId.toString());
        // The log time is kept in whole seconds since the epoch.
        parameters.putLong("_logTime", System.currentTimeMillis() / 1000L);
        // Milliseconds become seconds as a double, so 90500 ms gives 90.5.
        parameters.putDouble("_valueToSum", length / 1000.0);
        new EventLogger(FacebookSdk.getApplicationContext(), applicationId).logEvent("fb_mobile_deactivate_app", parameters);
    }
}
