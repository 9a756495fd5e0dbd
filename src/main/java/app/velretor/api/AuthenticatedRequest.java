/*
 * Request with method code 0, no body and a final base argument of 1, whose headers depend on a
 * flag fixed at construction.
 */
package app.velretor.api;

import com.velretor.velretor.MainActivity;

import java.util.HashMap;

import app.settings.SearchNavigator;
import app.velretor.util.SearchUtils;

public final class AuthenticatedRequest extends requests.BaseRequest {
    public final boolean authenticated;
    public final MainActivity activity;

    @Override
    public final HashMap getHeaders() {
        // True selects the full header builder and false the basic one; both read the stored
        // activity.
        return this.authenticated ? SearchUtils.buildHeaders(this.activity) : SearchUtils.buildBasicHeaders(this.activity);
    }

    public AuthenticatedRequest(String s, SearchResponseHandler searchResultInterface, SearchNavigator errorListener, boolean z, MainActivity mainActivity) {
        super(0, s, null, searchResultInterface, errorListener, 1);
        this.authenticated = z;
        this.activity = mainActivity;
    }
}
