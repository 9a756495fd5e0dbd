// Stand-in for the Facebook SDK's callback manager (com.facebook.CallbackManager). It keeps the login
// callbacks registered through FacebookLoginManager.registerCallback, which hands them the outcome of a
// log-in (here always a failure, as Facebook cannot be reached).
package app.social;

import auth.LoginResultCallback;

import java.util.ArrayList;
import java.util.List;

/** The login callbacks registered for one screen. */
public final class CallbackManager {
    final List<LoginResultCallback> callbacks = new ArrayList<>();

    public List<LoginResultCallback> getCallbacks() {
        return callbacks;
    }
}
