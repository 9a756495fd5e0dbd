/*
 * Network error listener that turns any failure into an empty suggestion update for one search.
 */
package app.motion;

import app.pricefilter.ResponseHandler;

import network.ErrorEvent;
import network.ErrorListener;

import java.util.ArrayList;

/**
 * The error side of a location-suggestion request (kind 1): a failed request answers the search
 * it belongs to (searchId) with no suggestions, as a reply without results would, so the list
 * does not keep showing suggestions for older text.
 */
public final class SuggestionErrorListener implements ErrorListener {
    public final ResponseHandler handler;
    public final long searchId;
    public final int kind;

    public SuggestionErrorListener(ResponseHandler handler, long searchId, int kind) {
        this.handler = handler;
        this.searchId = searchId;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        // Neither the error nor kind is read, so every failure sends the handler a new empty list
        // tagged with searchId.
        handler.updateSuggestions(new ArrayList(), searchId);
    }
}
