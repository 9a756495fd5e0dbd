/*
 * Builds a base request with method code 0, the given URL, no body and the given listener and
 * error listener. Its headers come from the basic header builder, applied to the activity it
 * stores.
 */
package app.velretor.api;

import com.velretor.velretor.MainActivityOld;

import java.util.HashMap;

import app.velretor.util.SearchUtils;

public final class ActivityRequest extends requests.BaseRequest {
    public final int mode;
    public final MainActivityOld activity;

    @Override
    public final HashMap getHeaders() {
        // Mode 0 and every other mode return the same basic headers.
        switch (mode) {
            case 0: {
                return SearchUtils.buildBasicHeaders(this.activity);
            } default: {
                return SearchUtils.buildBasicHeaders(this.activity);
            }
        }
    }

    public ActivityRequest(String s, network.ResourceFactory listener, network.ErrorListener errorListener, MainActivityOld mainActivity, int i) {
        super(0, s, null, listener, errorListener, 0);
        this.mode = i;
        this.activity = mainActivity;
    }
}
