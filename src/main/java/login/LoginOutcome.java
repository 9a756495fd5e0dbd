/*
 * Value object carrying the token returned by a successful login. The final field means the token
 * cannot be reassigned.
 */
package login;

import facebook.LoginToken;

/**
 * The outcome of a successful Facebook login: the access token it granted.
 */
public class LoginOutcome {
    public final LoginToken accessToken;

    public LoginOutcome(LoginToken accessToken) {
        this.accessToken = accessToken;
    }
}
