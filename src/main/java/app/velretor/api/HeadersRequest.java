/*
 * Builds a form request whose HTTP headers depend on which constructor created it: each
 * constructor fixes the method code passed to the base request and a header mode. getHeaders()
 * gives mode 0 the basic header set and every other mode the full set from SearchUtils.
 */
package app.velretor.api;

import app.velretor.util.SearchUtils;

import app.motion.MapControls;

import app.util2.AppUtils;

import com.velretor.velretor.MainActivity;

import requests.BaseFormRequest;

import java.util.HashMap;

public final class HeadersRequest extends BaseFormRequest {

    /**
     * 0 selects the basic headers; 1 and 2 both select the full headers.
     */
    public final int headerMode;

    public final MainActivity activity;

    /**
     * Passes method code 0 to the base request and uses basic headers.
     */
    public HeadersRequest(String url, MapControls listener, PropertyResponseHandler errorListener, MainActivity mainActivity) {
        super(0, url, listener, errorListener);
        this.headerMode = 0;
        this.activity = mainActivity;
    }

    @Override
    public final HashMap getHeaders() {
        switch (this.headerMode) {
            case 0:
                return SearchUtils.buildBasicHeaders(this.activity);
            case 1:
                return SearchUtils.buildHeaders(this.activity);
            default:
                return SearchUtils.buildHeaders(this.activity);
        }
    }

    /**
     * Passes method code 3 and uses mode 2, which getHeaders() treats the same as mode 1.
     */
    public HeadersRequest(String url, ListingItem requestListener, MultiTask errorListener, MainActivity mainActivity) {
        super(3, url, requestListener, errorListener);
        this.headerMode = 2;
        this.activity = mainActivity;
    }

    /**
     * Passes method code 1 and uses the full headers.
     */
    public HeadersRequest(String url, ModelHolder requestListener, AppUtils errorListener, MainActivity mainActivity) {
        super(1, url, requestListener, errorListener);
        this.headerMode = 1;
        this.activity = mainActivity;
    }
}
