/*
 * One ResetPasswordView is created with the ProfileViews and kept for its lifetime. Only its
 * indicator field changes, and it is assigned from outside.
 */
package app.login;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * The account views of the legacy main screen besides the login and sign-up forms: the
 * reset-password form, whose loading indicator the status listener hides when a request ends.
 * A form whose views were not looked up yet has a null indicator.
 */
public final class ProfileViews {
    public final ResetPasswordView resetPasswordView = new ResetPasswordView();

    /** The reset-password form's views. */
    public static final class ResetPasswordView {
        public AVLoadingIndicatorView loadingIndicator;
    }
}
