/*
 * One class serves as both the success listener and the error listener for requests whose reply
 * nothing waits for. Kind only changes how errors are handled.
 */
package app.compose.host;

import android.util.Log;

import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;

/**
 * Response and error listener for requests whose answer the app does not use, such as the
 * agent-click count (kind 10 for the response, kind 11 for its error). Replies are dropped; errors
 * are written to the log, except for kind 11, which drops them too.
 */
public class RequestCallbacks implements ResourceFactory, ErrorListener {
    private static final String TAG = "RequestCallbacks";

    public final int kind;

    public RequestCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
        // These requests only report something to the server; nothing waits for the reply.
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        // Kind 11 returns before any message is built, so its errors leave no log line.
        if (this.kind == 11) {
            return;
        }
        StringBuilder message = new StringBuilder("Error: ").append(error);
        // The status is added only when the error carries a response, giving for example "Error:
        // <error> (status 404)". A null error logs as "Error: null".
        if (error != null && error.response != null) {
            message.append(" (status ").append(error.response.statusCode).append(')');
        }
        Log.w(TAG, message.toString());
    }
}
