package app.events;

import app.handlers.EventCallback;

import java.util.concurrent.Executor;

/**
 * Delivers published events to the handlers subscribed to them (Firebase's Subscriber), on the
 * executor given at subscription.
 */
public interface EventDispatcher {

    /** The executor handlers run on when the subscriber names none. */
    Executor getDefaultExecutor();

    /** Subscribes handler; it runs on executor for each event published from now on. */
    void subscribe(Executor executor, EventCallback handler);
}
