package app.motion;

/** A limit on a length: fixed, a minimum, a maximum or none. */
public abstract class LengthLimit {
}
