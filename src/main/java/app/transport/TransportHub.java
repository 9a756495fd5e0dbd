/*
 * Immutable bundle of the transport runtime's parts: every field is final and set once by the only
 * constructor, so a hub is fully assembled before anyone reads it.
 */
package app.transport;

import app.graphics.scope.ScaleTarget;
import app.transport.clock.ClockSource;

/**
 * The data transport runtime as assembled from its parts: four clocks, the scheduler and uploader
 * parts, and the last dependency its builder holds.
 */
public final class TransportHub {
    public final ClockSource eventClock;
    public final ClockSource uptimeClock;
    public final ClockSource thirdClock;
    public final ClockSource fourthClock;
    public final TransportPart scheduler;
    public final TransportPart uploader;
    public final ScaleTarget extra;

    /**
     * Stores the arguments as given, in parameter order; nothing is checked, so a null part stays
     * null.
     */
    public TransportHub(ClockSource eventClock, ClockSource uptimeClock, ClockSource thirdClock, ClockSource fourthClock,
            TransportPart scheduler, TransportPart uploader, ScaleTarget extra) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.thirdClock = thirdClock;
        this.fourthClock = fourthClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.extra = extra;
    }
}
