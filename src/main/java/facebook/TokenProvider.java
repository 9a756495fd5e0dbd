/*
 * Process-wide static holder of one LoginToken; the field is volatile, so a token set on one
 * thread is seen by readers on other threads.
 */
package facebook;

/** Holds the access token of the logged-in Facebook user (AccessTokenManager). */
public final class TokenProvider {
    private static volatile LoginToken current;

    private TokenProvider() {
    }

    /** The current token, or null when nobody is logged in with Facebook. */
    public static LoginToken currentToken() {
        return current;
    }

    public static void setCurrentToken(LoginToken token) {
        current = token;
    }
}
