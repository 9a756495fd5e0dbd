/*
 * Functional interface for sending one event. DEFAULT makes a new EventLogger with a null app id
 * on every send and logs the event through it.
 */
package billing;

import android.os.Bundle;

import app.facebook.FacebookSdk;

import events.EventLogger;

/**
 * Sends one app event of an {@link EventBatch}. {@link #DEFAULT} logs it through the app-events
 * logger of the Facebook SDK.
 */
public interface EventSender {

    EventSender DEFAULT = (eventName, parameters) ->
            new EventLogger(FacebookSdk.getApplicationContext(), null).logEvent(eventName, parameters);

    void send(String eventName, Bundle parameters);
}
