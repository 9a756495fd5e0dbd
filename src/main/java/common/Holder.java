/*
 * Carries one tag fixed at construction and two mutable slots; the one-argument constructor leaves
 * value and extra null for the caller to fill in later.
 */
package common;

/**
 * A small value holder: kind is the merged-class id R8 gave it, value the main value and extra a
 * second one (for pointer events: the changes and the event they were made from).
 */
public final class Holder {
    public final int kind;
    public Object value;
    public Object extra;

    public Holder(int kind) {
        this.kind = kind;
    }

    public Holder(int kind, Object value, Object extra) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
    }
}
