// Stand-in for the Facebook SDK's Graph API response (com.facebook.GraphResponse).
package app.sdk;

import org.json.JSONObject;

/** The JSON a Graph API request got back, or null with the error that kept it from arriving. */
public final class GraphResponse {
    public final JSONObject jsonObject;
    public final String error;

    public GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
