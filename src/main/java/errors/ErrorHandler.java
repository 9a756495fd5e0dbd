/*
 * An ErrorListener that only logs: each failed request's ErrorEvent is written as a warning along
 * with the kind number given at construction, and nothing else happens.
 */
package errors;

import android.content.Context;
import android.util.Log;

import network.ErrorEvent;
import network.ErrorListener;

/**
 * The error listener of requests whose failure the user is not told about: the error is logged
 * with the kind of request it belongs to.
 */
public class ErrorHandler implements ErrorListener {
    private static final String TAG = "ErrorHandler";
    /**
     * onErrorResponse does not use context, and the one-argument constructor leaves it null.
     */
    public final Context context;
    public final int kind;

    public ErrorHandler(int kind) {
        this(null, kind);
    }

    public ErrorHandler(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        // Passing error as the Throwable argument makes the log include its stack trace.
        Log.w(TAG, "request kind " + kind + " failed", error);
    }
}
