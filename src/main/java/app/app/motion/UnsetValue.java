/*
 * LengthLimit with no data, exposed as one shared instance.
 */
package app.motion;

public final class UnsetValue extends LengthLimit {
    public static final UnsetValue instance = new UnsetValue();
}
