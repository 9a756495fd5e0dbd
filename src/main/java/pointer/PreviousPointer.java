/*
 * An immutable record whose three final fields the constructor sets once.
 */
package pointer;

/** What was last seen of a pointer that is down: its time, screen position and down state. */
public final class PreviousPointer {
    public final long uptime;
    public final long screenPosition;
    public final boolean down;

    public PreviousPointer(long uptime, long screenPosition, boolean down) {
        this.uptime = uptime;
        this.screenPosition = screenPosition;
        this.down = down;
    }
}
