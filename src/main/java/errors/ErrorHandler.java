package errors;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.nio.charset.Charset;

import network.ErrorEvent;
import network.ErrorListener;

/**
 * Error listener for account requests. Kind 9 takes the server's message out of the error body
 * (the text after the first colon, without braces and quotes) and shows it on the given activity;
 * every error is written to the log.
 */
public class ErrorHandler implements ErrorListener {
    private static final String TAG = "ErrorHandler";

    public final int kind;
    public final Context context;

    public ErrorHandler(int kind) {
        this(null, kind);
    }

    public ErrorHandler(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        Log.w(TAG, "Error: " + error);
        if (this.kind != 9) {
            return;
        }
        String message = serverMessage(error);
        if (message == null || message.isEmpty()) {
            return;
        }
        Context target = this.context;
        if (target instanceof Activity && ((Activity) target).isFinishing()) {
            return;
        }
        if (target != null) {
            Toast.makeText(target, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The message part of a body such as {"message":"Email already in use"}, or null when the
     * error carries no body.
     */
    private static String serverMessage(ErrorEvent error) {
        if (error == null || error.response == null || error.response.data == null) {
            return null;
        }
        String body = new String(error.response.data, Charset.defaultCharset());
        int colon = body.indexOf(':');
        String text = colon >= 0 ? body.substring(colon + 1) : body;
        return text.replace("}", "").replace("\"", "").trim();
    }
}
