/*
 * Records the latest reply of a request whose answer nothing else reads.
 */
package app.response;

import network.ResourceFactory;

/**
 * Success listener of a plain request whose reply carries no data the screen needs (the legacy
 * screen's watchlist add: kind 1). The reply text is kept so the last answer can be looked at; the
 * screen itself was already updated when the request was sent.
 */
public final class ResponseListener implements ResourceFactory {
    public final Object activity;
    public final int kind;
    /**
     * Overwritten by each reply, so only the most recent one is kept; null until the first reply
     * arrives.
     */
    public Object lastResponse;

    public ResponseListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
        this.lastResponse = response;
    }
}
