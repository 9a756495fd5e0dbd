/*
 * POST request with a JSON body built once in the constructor; the overrides supply the basic
 * headers, that body as UTF-8 bytes and the matching JSON content type.
 */
package app.velretor.api;

import android.content.Context;

import app.velretor.util.SearchUtils;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import network.ErrorListener;
import network.ResourceFactory;
import org.json.JSONException;
import org.json.JSONObject;
import requests.BaseFormRequest;

/**
 * Asks for a new password for the account of an e-mail address: POSTs {"email"} as JSON to the
 * account's forgotten-password endpoint with the app's basic headers. The listener gets the answer
 * as text.
 */
public final class PasswordResetRequest extends BaseFormRequest {
    public final Context context;
    /**
     * Filled once in the constructor; getBody() serializes it anew on each call.
     */
    public final JSONObject payload = new JSONObject();

    public PasswordResetRequest(String email, ResourceFactory listener, ErrorListener errorListener, Context context) {
        super(1, "https://api.homes.example/api/v2/account/forgotpassword", listener, errorListener);
        this.context = context;
        try {
            this.payload.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final HashMap getHeaders() {
        return SearchUtils.buildBasicHeaders(this.context);
    }

    @Override
    public final byte[] getBody() {
        // Encoded as UTF-8 to match the charset named in getBodyContentType().
        return this.payload.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
