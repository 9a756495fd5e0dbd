/*
 * Routes an intent to this app only: a matching service is tried first, and the broadcast is sent
 * when none resolves or starting it throws.
 */
package tokens;

import android.content.Context;
import android.content.Intent;

/**
 * Delivers a messaging intent (e.g. NEW_TOKEN) to this app: to its service that handles the action
 * when there is one, otherwise as a broadcast limited to the app's package.
 */
public class TokenBroadcaster {
    public final Context context;

    public TokenBroadcaster(Context context) {
        this.context = context;
    }

    public void send(Intent intent) {
        // setPackage changes the caller's own intent and limits both the service lookup and the
        // broadcast to this package.
        intent.setPackage(context.getPackageName());
        try {
            if (context.getPackageManager().resolveService(intent, 0) != null) {
                context.startService(intent);
                return;
            }
        } catch (RuntimeException e) {
            // No service could be started (e.g. in the background): fall back to the broadcast.
        }
        context.sendBroadcast(intent);
    }
}
