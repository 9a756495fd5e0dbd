/*
 * Immutable pair set once in the constructor; it places no rule on which of the two fields is
 * null.
 */
package facebook;

import org.json.JSONObject;

/** The answer to one Graph API request: the JSON body, or the error that came instead. */
public final class RequestResponse {
    public final JSONObject jsonObject;
    public final String error;

    public RequestResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
