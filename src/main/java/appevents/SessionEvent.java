/*
 * Holds, in final fields set once by the constructor, the time an activity left the foreground and
 * that activity's name.
 */
package appevents;

/**
 * An activity leaving the foreground, as the session tracker records it: when it happened and
 * the activity's name; the session ends from it when no other activity comes back in time.
 */
public final class SessionEvent {
    public final long timestamp;
    public final String activityName;

    public SessionEvent(long timestamp, String activityName) {
        this.timestamp = timestamp;
        this.activityName = activityName;
    }
}
