/*
 * Form request with method code 1 whose body is the text of a JSON object. The constructor used
 * sets the endpoint, the variant and the type of the argument. Variant 0 posts to the account
 * registration endpoint and takes headers from the basic builder applied to a Context. Variant 1
 * posts to the premium contact endpoint with a JSON content type and a referer ending in a given
 * string.
 */
package app.velretor.api;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import app.delegate2.AnalyticsHolder;
import app.listing.PropertyListView;
import app.share.FormController;
import app.velretor.util.SearchUtils;

public final class JsonPostRequest extends requests.BaseFormRequest {
    public final int variant;
    public final JSONObject payload;
    public final Object argument;

    @Override
    public final byte[] getBody() {
        // Both variants encode the JSON text with the platform default charset through getBytes().
        switch (variant) {
            case 1: {
                this.payload.toString();
                return this.payload.toString().getBytes();
            } default: {
                this.payload.toString();
                return this.payload.toString().getBytes();
            }
        }
    }

    @Override
    public final String getBodyContentType() {
        switch (variant) {
            case 0: {
                return "application/json; charset=utf-8";
            } default: {
                return "application/json; charset=utf-8";
            }
        }
    }

    @Override
    public final HashMap getHeaders() {
        // argument holds a Context for variant 0 and a String for variant 1, so each cast below
        // only works for its matching constructor.
        switch (variant) {
            case 0: {
                return SearchUtils.buildBasicHeaders(((Context)this.argument));
            } default: {
                HashMap hashMap0 = new HashMap();
                hashMap0.put("Content-Type", "application/json");
                // The referer is a fixed listing path followed by the string argument passed to
                // the second constructor.
                hashMap0.put("Referer", "https://www.homes.example/bolig/" + ((String)this.argument));
                return hashMap0;
            }
        }
    }

    public JsonPostRequest(PropertyListView propertyListView0, StatusMessageListener statusMessageListener0, JSONObject jSONObject0, Context context0) {
        super(1, "https://api.homes.example/api/Account/RegisterV2", propertyListView0, statusMessageListener0);
        this.variant = 0;
        this.payload = jSONObject0;
        this.argument = context0;
    }

    public JsonPostRequest(FormController listener, AnalyticsHolder errorListener, JSONObject jSONObject0, String s) {
        super(1, "https://api.homes.example/api/v2/premium/contact", listener, errorListener);
        this.variant = 1;
        this.payload = jSONObject0;
        this.argument = s;
    }
}
