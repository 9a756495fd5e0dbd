// Stand-in for the Facebook SDK's logger (com.facebook.internal.Logger): writes a line to the log
// when its logging behaviour is enabled in the Facebook SDK stand-in.
package app.delegate;

import android.util.Log;

import app.facebook.FacebookSdk;
import app.sdk.LoggingTarget;

import java.util.Map;

/** Logs SDK messages under "FacebookSDK." and a tag. */
public final class Logger {
    private Logger() {
    }

    public static void log(LoggingTarget behavior, String tag, String message) {
        // Unlike the SDK, which also needs its debug mode on before it logs, this stub lets the
        // behaviour set alone decide.
        if (!FacebookSdk.enabledBehaviors.contains(behavior.name())) {
            return;
        }
        for (Object entry : Globals.stringMap.entrySet()) {
            Map.Entry replacement = (Map.Entry) entry;
            message = message.replace((String) replacement.getKey(), (String) replacement.getValue());
        }
        Log.d("FacebookSDK." + tag, message);
    }
}
