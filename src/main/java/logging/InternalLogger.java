/*
 * Wraps an EventLogger built from a context and an application id, and forwards each event to it.
 * logEvent takes the parameters first and swaps them into the name-first order that
 * EventLogger.logEvent expects.
 */
package logging;

import android.content.Context;
import android.os.Bundle;

import events.EventLogger;

/** Logs the SDK's own app events (InternalAppEventsLogger) through the app events logger. */
public final class InternalLogger {
    private final EventLogger logger;

    public InternalLogger(Context context, String applicationId) {
        this.logger = new EventLogger(context, applicationId);
    }

    public void logEvent(Bundle parameters, String eventName) {
        logger.logEvent(eventName, parameters);
    }
}
