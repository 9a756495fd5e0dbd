/*
 * Keeps a follower's last value together with the listener it notifies.
 */
package state;

/**
 * One follower of a PanelClickListener value: the value it last got and the listener told of
 * each new one.
 */
public final class ModelHolder {
    /** Told each new value. */
    public interface Listener {
        void onChanged(Object value);
    }

    public Object value;
    public final Listener listener;

    public ModelHolder(Listener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener passed in, not the field, and leaves value unchanged.
     */
    public void notifyChange(Listener listener, Object value) {
        listener.onChanged(value);
    }
}
