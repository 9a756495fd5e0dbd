/*
 * Form request whose headers are built by SearchUtils.buildHeaders from whichever object the
 * constructor stored: the old main activity for variant 0, or a PushRegistrationListener's context
 * for variant 1.
 */
package app.velretor.api;

import app.velretor.util.SearchUtils;
import app.compose.host.ErrorListener;
import app.settings.MultiHelper;

import com.velretor.velretor.MainActivityOld;

import java.util.HashMap;

public final class FavoritesJsonRequest extends requests.BaseFormRequest {
    public final int variant;
    public final Object source;

    /**
     * Variant 0 stores the activity as source, and getHeaders casts it back, so variant and source
     * type must stay paired.
     */
    public FavoritesJsonRequest(String url, FavoritesResponseListener response, MultiHelper multiHelper, MainActivityOld activity) {
        super(3, url, response, multiHelper);
        this.variant = 0;
        this.source = activity;
    }

    /**
     * Method 1 with variant 1; the headers come from the PushRegistrationListener's context.
     */
    public FavoritesJsonRequest(PushRegistrationListener favoriteHelper, String url, ErrorListener errorHandler, ErrorListener managerHelper) {
        super(1, url, errorHandler, managerHelper);
        this.variant = 1;
        // The field is typed Object so that one class can carry either kind of source.
        this.source = favoriteHelper;
    }

    @Override
    public final HashMap getHeaders() {
        switch (this.variant) {
            case 0:
                return SearchUtils.buildHeaders((MainActivityOld) source);
            default:
                // Any variant other than 0 assumes the source is a PushRegistrationListener.
                PushRegistrationListener helper = (PushRegistrationListener) source;
                return SearchUtils.buildHeaders(helper.context);
        }
    }
}
