// Stand-in for the Facebook SDK's Graph API request (com.facebook.GraphRequest). Facebook's Graph API
// can't be reached here, so a request gets back a response that carries the error.
package app.sdk;

/** One request to Facebook's Graph API. */
public class GraphRequest {
    /** Sends the request and waits for its response. */
    public GraphResponse execute() {
        return new GraphResponse(null, "Facebook's Graph API can't be reached");
    }
}
