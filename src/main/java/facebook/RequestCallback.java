/*
 * Callback taking the RequestResponse of one finished Graph API request.
 */
package facebook;

/** Told the response of one Graph API request. */
public interface RequestCallback {
    void onCompleted(RequestResponse response);
}
