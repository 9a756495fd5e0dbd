/*
 * Collects JSON events for one token and app pair up to a fixed cap. Every list access is
 * synchronized on the instance, so events can be added from several threads. The list is private,
 * so callers see only the count and the skipped total.
 */
package app.appevents;

import app.identity.AttributionInfoLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app events of one token and app id waiting to be sent (the SDK's SessionEventsState), with
 * the attribution data and anonymous device id they will be sent with. At most 1000 events are
 * kept; further ones are counted as skipped.
 */
public final class EventsState {
    private static final int MAX_ACCUMULATED_LOG_EVENTS = 1000;

    public final AttributionInfoLoader attributionIdentifiers;
    public final String anonymousAppDeviceGUID;
    private final List<JSONObject> accumulatedEvents = new ArrayList<>();
    public int numSkippedEventsDueToFullBuffer;

    public EventsState(AttributionInfoLoader attributionIdentifiers, String anonymousAppDeviceGUID) {
        this.attributionIdentifiers = attributionIdentifiers;
        this.anonymousAppDeviceGUID = anonymousAppDeviceGUID;
    }

    public synchronized void addEvent(JSONObject event) {
        // At the cap the new event is dropped and no old one is replaced: the 1001st event only
        // raises numSkippedEventsDueToFullBuffer to 1.
        if (accumulatedEvents.size() >= MAX_ACCUMULATED_LOG_EVENTS) {
            numSkippedEventsDueToFullBuffer++;
        } else {
            accumulatedEvents.add(event);
        }
    }

    /**
     * Counts only the kept events; skipped ones are counted in numSkippedEventsDueToFullBuffer.
     */
    public synchronized int getEventCount() {
        return accumulatedEvents.size();
    }
}
