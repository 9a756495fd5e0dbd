/*
 * Request whose header set is picked by variant: variants 0 to 3 use SearchUtils.buildHeaders and
 * any other value uses buildBasicHeaders, always from the stored old main activity. Callers choose
 * the variant through the method argument, except the GetFavorites constructor, which fixes it at
 * 3.
 */
package app.velretor.api;

import app.velretor.util.SearchUtils;
import app.settings.MultiHelper;

import com.velretor.velretor.MainActivityOld;

import java.util.HashMap;

public final class FavoritesRequest2 extends requests.BaseRequest {
    public final MainActivityOld activity;
    public final int variant;

    /**
     * The method argument becomes the header variant; the superclass gets 1 as its first argument
     * here but 0 in the six-argument form, the only other difference between these two
     * constructors.
     */
    public FavoritesRequest2(String url, network.ResourceFactory response, network.ErrorListener errorListener, MainActivityOld activity2, int method) {
        super(1, url, null, response, errorListener, 1);
        this.variant = method;
        this.activity = activity2;
    }

    public FavoritesRequest2(FavoritesResponseListener response, MultiHelper multiHelper, MainActivityOld activity) {
        super(0, "https://api.velretor.dk/api/FavoriteSearch/GetFavorites", null, response, multiHelper, 1);
        this.variant = 3;
        this.activity = activity;
    }

    public FavoritesRequest2(String url, network.ResourceFactory response, network.ErrorListener errorListener, MainActivityOld activity2, int method, boolean isJson) {
        super(0, url, null, response, errorListener, 1);
        this.variant = method;
        this.activity = activity2;
    }

    @Override
    public final HashMap getHeaders() {
        switch (this.variant) {
            case 0:
                return SearchUtils.buildHeaders(this.activity);
            case 1:
                return SearchUtils.buildHeaders(this.activity);
            case 2:
                return SearchUtils.buildHeaders(this.activity);
            case 3:
                return SearchUtils.buildHeaders(this.activity);
            // For example, variant 4 or 7 gets the basic headers, while variant 2 gets the full
            // ones.
            case 4:
                return SearchUtils.buildBasicHeaders(this.activity);
            default:
                return SearchUtils.buildBasicHeaders(this.activity);
        }
    }
}
