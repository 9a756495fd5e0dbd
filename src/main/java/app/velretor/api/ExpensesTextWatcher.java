/*
 * Form request subclass that only adds the user's full headers; the URL and both listeners come
 * from the caller.
 */
package app.velretor.api;

import android.content.Context;

import app.velretor.util.SearchUtils;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseFormRequest;

import java.util.HashMap;

/**
 * POSTs the given SearchAgentLastSeenDateUpdate URL, which marks a saved search's matches as seen
 * now. It carries the user's token; the answer is text.
 */
public final class ExpensesTextWatcher extends BaseFormRequest {
    public final Context context;

    public ExpensesTextWatcher(String url, ResourceFactory listener, ErrorListener errorListener, Context context) {
        // Request method 1 is passed to BaseFormRequest together with the caller's URL and
        // listeners.
        super(1, url, listener, errorListener);
        this.context = context;
    }

    @Override
    public final HashMap getHeaders() {
        // Built anew on every call from the stored context.
        return SearchUtils.buildHeaders(context);
    }
}
