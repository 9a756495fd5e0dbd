// Stand-in for the Facebook SDK's Graph API request callback (com.facebook.GraphRequest.Callback).
package app.sdk;

/** Told when a Graph API request completes. */
public interface Callback {
    void onCompleted(GraphResponse response);
}
