/*
 * Each method stands for one way a login ends: success with its outcome, a cancel, or an error.
 */
package auth;

import login.LoginOutcome;

/**
 * Hears how a Facebook login ended: with a token, cancelled by the user, or failed.
 */
public interface LoginResultCallback {
    void onSuccess(LoginOutcome result);

    void onCancel();

    void onError(LoginException exception);
}
