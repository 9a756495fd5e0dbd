/*
 * A mutable bag of public fields with no constructor logic, so every field holds its default (0,
 * false or null) until the caller sets it.
 */
package pointer;

/**
 * One pointer as a platform event reports it (Compose's PointerInputEventData): id, time,
 * position in the view and on screen, whether it is down, pressure, type, historical samples,
 * scroll delta and original position. Positions are packed as in PointerChange.
 */
public final class PointerEventData {
    public long id;
    public long uptime;
    public long position;
    public long screenPosition;
    public boolean down;
    public float pressure;
    public int type;
    public Object historical;
    public long scrollDelta;
    public long originalPosition;
}
