/*
 * Drives one icon's press feedback from a Rebound spring, then performs the form action chosen by
 * number. Each frame scales the view from the spring's value and aims the spring back at rest. run
 * reads the LoginForm from the owner's presenter and acts only if the matching static latch in
 * LoginPresenter is raised.
 */
package app.login;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import animation.ViewAction;
import app.auth.LoginPresenter;

import com.facebook.rebound.Spring;

/**
 * The press animation of the login form's icons, made by ButtonClickListener: the tapped icon is
 * scaled with the spring and sprung back, and once the spring rests the icon's action runs. action
 * 0 toggles the password's visibility, 1 clears the password, 2 shows the login tutorial and 3
 * closes the drawer. Each action runs only while its latch in LoginPresenter is raised, and
 * lowers it first.
 */
public final class ClickAnimationListener extends ViewAction {
    public final ButtonClickListener owner;
    public final View view;
    public final int action;

    public ClickAnimationListener(ButtonClickListener owner, View view, int action) {
        this.owner = owner;
        this.view = view;
        this.action = action;
    }

    @Override
    public void onAnimationFrame(Spring frame) {
        // 1 + half the spring value: 0 gives 1.0 and 1 gives 1.5; the spring is then sent back.
        float scale = (float) frame.getCurrentValue() * 0.5f + 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Setting the end value to 0 on every frame turns any push back toward rest, so the icon
        // grows and then settles back to scale 1.0.
        frame.setEndValue(0.0);
    }

    @Override
    public void run() {
        // The presenter's form must be a LoginForm, or the cast throws before any latch is
        // checked.
        LoginForm form = (LoginForm) owner.presenter.form;
        switch (action) {
            case 0:
                if (LoginPresenter.showPasswordTapped) {
                    // The latches are static, so they are shared by every instance. Lowering one
                    // before acting means a second run without a new tap does nothing.
                    LoginPresenter.showPasswordTapped = false;
                    // validUsername is the form's visibility flag: true while the text is shown.
                    if (form.validUsername) {
                        // Masking is turned back on and the flag lowered, so the next accepted tap
                        // shows the text again.
                        form.passwordField.setTransformationMethod(new PasswordTransformationMethod());
                        form.validUsername = false;
                    } else {
                        form.passwordField.setTransformationMethod(null);
                        form.validUsername = true;
                    }
                    // The cursor is placed after the last character, for example at 8 for an
                    // eight-character password, so typing resumes at the end.
                    form.passwordField.setSelection(form.passwordField.length());
                }
                break;
            case 1:
                if (LoginPresenter.clearPasswordTapped) {
                    LoginPresenter.clearPasswordTapped = false;
                    // Clears only the password field; the username is left as typed.
                    form.passwordField.setText("");
                }
                break;
            case 2:
                if (LoginPresenter.infoTapped) {
                    LoginPresenter.infoTapped = false;
                    form.showLoginTutorial();
                }
                break;
            // Every action number other than 0, 1 and 2 lands here, so only those three are
            // distinct.
            default:
                if (LoginPresenter.closeTapped) {
                    LoginPresenter.closeTapped = false;
                    // 8388613 is Gravity.END, the side the login drawer opens from.
                    form.activity.drawerLayout.closeDrawer(8388613);
                }
                break;
        }
    }
}
