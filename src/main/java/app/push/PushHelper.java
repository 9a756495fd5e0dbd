/*
 * Holds one flag, true from construction until code sets it false.
 */
package app.push;

/**
 * The legacy main screen's push state: whether the user is logged out, so that the push token is
 * registered for a user again once a login succeeds (the login response clears the flag when it
 * registers the token).
 */
public final class PushHelper {
    public boolean loggedOut = true;
}
