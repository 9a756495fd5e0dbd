/*
 * Turns any request error into a neutral answer on the stored callback; the error's content is
 * never read.
 */
package app.cards;

import app.velretor.api.IndexCallback;
import app.velretor.api.StringCallback;

import network.ErrorEvent;
import network.ErrorListener;

/**
 * Error listener that still answers the waiting callback, so that the screen does not wait
 * forever: kind 10 gives a StringCallback an empty string (no aerial photo), kind 14 gives an
 * IndexCallback the value 0 (no homes).
 */
public final class ErrorForwarder implements ErrorListener {
    public final Object callback;
    public final int kind;

    public ErrorForwarder(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        switch (kind) {
            // Only kind 14 takes this branch. Every other kind, not just 10, casts the callback to
            // StringCallback and fails with ClassCastException if it is the other type.
            case 14:
                ((IndexCallback) callback).onIndexSelected(0);
                break;
            default:
                ((StringCallback) callback).onSuccess("");
                break;
        }
    }
}
