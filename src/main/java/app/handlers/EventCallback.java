/*
 * An immutable tag object that holds the kind selecting its event and has no behaviour of its own
 * here.
 */
package app.handlers;

/**
 * A handler subscribed to published events; kind selects which event it reacts to (20: the
 * change of the default data-collection setting, which messaging's auto-init follows).
 */
public final class EventCallback {
    public final int kind;

    public EventCallback(int kind) {
        this.kind = kind;
    }
}
