/*
 * Unchecked exception for a failed login, with the three usual constructors passing straight to
 * RuntimeException.
 */
package auth;

/**
 * A failed Facebook login (the SDK's FacebookException).
 */
public class LoginException extends RuntimeException {
    public LoginException() {
    }

    public LoginException(String message) {
        super(message);
    }

    public LoginException(String message, Throwable cause) {
        super(message, cause);
    }
}
