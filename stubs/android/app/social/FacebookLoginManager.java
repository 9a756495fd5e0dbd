// Stand-in for the Facebook SDK's login manager (com.facebook.login.LoginManager). Facebook's login
// activity and servers cannot be reached here, so a log-in request is kept (the activity that asked
// and the read permissions asked for) and logged; no access token ever comes back.
package app.social;

import android.app.Activity;
import android.util.Log;

import auth.LoginException;
import auth.LoginResultCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The process-wide login manager: logInWithReadPermissions starts a Facebook log-in for the given
 * read permissions.
 */
public final class FacebookLoginManager {
    private static volatile FacebookLoginManager instance;

    /** The read permissions of the last log-in request. */
    private List<String> lastPermissions = Collections.emptyList();

    /** The activity that made the last log-in request. */
    private Activity lastActivity;

    /** The callback managers registered through registerCallback; they hear how a log-in ends. */
    private final List<CallbackManager> callbackManagers = new ArrayList<>();

    private FacebookLoginManager() {
    }

    /** Registers the callback that hears how the log-ins end, kept in the screen's callback manager. */
    public void registerCallback(CallbackManager callbackManager, LoginResultCallback callback) {
        // The SDK keeps one login callback per callback manager, and a later registration replaces
        // the earlier one; here each callback is added, so all of them hear the failure.
        callbackManager.callbacks.add(callback);
        if (!callbackManagers.contains(callbackManager)) {
            callbackManagers.add(callbackManager);
        }
    }

    public static FacebookLoginManager getInstance() {
        if (instance == null) {
            synchronized (FacebookLoginManager.class) {
                if (instance == null) {
                    instance = new FacebookLoginManager();
                }
            }
        }
        return instance;
    }

    /** Starts a log-in for the read permissions; here it is recorded and logged, as no Facebook login can run. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                // The SDK throws FacebookException here and also counts ads_management,
                // create_event and rsvp_event as publish permissions; this stub throws
                // IllegalArgumentException and lets those three through.
                if (permission != null && (permission.startsWith("publish") || permission.startsWith("manage"))) {
                    throw new IllegalArgumentException("Cannot pass a publish or manage permission (" + permission + ") to a request for read authorization");
                }
            }
        }
        lastActivity = activity;
        lastPermissions = permissions == null ? Collections.<String>emptyList() : new ArrayList<>(permissions);
        Log.w("LoginManager", "Facebook log-in for " + lastPermissions + " not started: Facebook cannot be reached");
        // The registered callbacks hear that the log-in failed, as the SDK reports a log-in it cannot run.
        for (CallbackManager manager : new ArrayList<>(callbackManagers)) {
            for (LoginResultCallback callback : new ArrayList<>(manager.callbacks)) {
                callback.onError(new LoginException("Facebook log-in failed: Facebook cannot be reached"));
            }
        }
    }

    public List<String> getLastPermissions() {
        return lastPermissions;
    }

    public Activity getLastActivity() {
        return lastActivity;
    }
}
