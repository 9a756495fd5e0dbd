/*
 * Forwards a string response to ResultHandler.onSuccess. A network error is reported as onSuccess
 * with an empty string, so the callback cannot tell an error apart from an empty response.
 */
package app.velretor.api;

import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;

public final class SuccessStringHandler implements ResourceFactory, ErrorListener {
    public final ResultHandler callback;

    public SuccessStringHandler(ResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        String message = (String) response;
        callback.onSuccess(message);
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        callback.onSuccess("");
    }
}
