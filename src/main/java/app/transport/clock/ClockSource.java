package app.transport.clock;

/** A clock the data transport reads time from (wall time or uptime). */
public interface ClockSource {
}
