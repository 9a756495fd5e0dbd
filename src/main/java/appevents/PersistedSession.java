/*
 * Records one session's start time, last event time and interruption count, which can change,
 * together with an id that cannot. The two-argument constructor draws a new random id, and the
 * three-argument one restores a known id. getSessionLength works out the length from the two
 * times.
 */
package appevents;

import java.util.UUID;

/**
 * An app-events session (the Facebook SDK's SessionInfo): when it started, its last event, how
 * often it was interrupted and its id; kept in the default shared preferences between runs under
 * the keys "com.facebook.appevents.SessionInfo.*".
 */
public final class PersistedSession {
    public Long sessionStartTime;
    public Long sessionLastEventTime;
    public int interruptionCount;
    public final UUID sessionId;

    public PersistedSession(Long sessionStartTime, Long sessionLastEventTime) {
        this(sessionStartTime, sessionLastEventTime, UUID.randomUUID());
    }

    public PersistedSession(Long sessionStartTime, Long sessionLastEventTime, UUID sessionId) {
        this.sessionStartTime = sessionStartTime;
        this.sessionLastEventTime = sessionLastEventTime;
        this.sessionId = sessionId;
    }

    /** Length of the session in ms, 0 while its start or last event is unknown. */
    public long getSessionLength() {
        // Either time missing gives 0 instead of a NullPointerException from unboxing.
        if (sessionStartTime == null || sessionLastEventTime == null) {
            return 0L;
        }
        // For example, a start of 1000 and a last event of 61000 give 60000 ms. A last event
        // before the start gives a negative length, which SessionLogger clamps to 0.
        return sessionLastEventTime - sessionStartTime;
    }
}
