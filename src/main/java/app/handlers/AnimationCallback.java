/*
 * Two hooks drive the animation: onAnimationFrame runs on each spring frame and scales the check
 * box, and run stores the choice once the spring rests. A static flag on LoginPresenter ties run
 * to a real tap, because run acts only when rememberTapped is set and clears the flag first.
 */
package app.handlers;

import animation.ViewAction;
import app.auth.LoginPresenter;
import app.login.ButtonClickListener;
import app.login.LoginForm;
import app.prefs.AppPreferences;

import com.facebook.rebound.Spring;

/**
 * The press animation of the login form's "remember me" box (made by ButtonClickListener with
 * code 10): the box is scaled with the spring and sprung back, and once the spring rests the
 * choice is stored; unchecking it also clears the stored user name and password.
 */
public final class AnimationCallback extends ViewAction {
    public final ButtonClickListener owner;
    public final int code;

    public AnimationCallback(ButtonClickListener owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onAnimationFrame(Spring frame) {
        LoginForm form = (LoginForm) owner.presenter.form;
        // A spring value of 0 gives scale 1 and a value of 1 gives 1.5; for example, 0.4 scales
        // the box to 1.2.
        float scale = (float) frame.getCurrentValue() * 0.5f + 1.0f;
        form.rememberCheck.setScaleX(scale);
        form.rememberCheck.setScaleY(scale);
        // Retargeting the spring to 0 on every frame pulls the box back to its normal size after
        // the press.
        frame.setEndValue(0.0);
    }

    @Override
    public void run() {
        if (LoginPresenter.rememberTapped) {
            // Cleared before saving, so a later rest of the spring with no new tap writes nothing.
            LoginPresenter.rememberTapped = false;
            LoginForm form = (LoginForm) owner.presenter.form;
            boolean remember = form.rememberCheck.isChecked();
            // The choice is stored as the text "true" or "false".
            AppPreferences.saveRememberMe(form.activity, String.valueOf(remember));
            if (!remember) {
                // Unchecking forgets the saved login by writing empty strings over the user name
                // and password.
                AppPreferences.saveUsername(form.activity, "");
                AppPreferences.savePassword(form.activity, "");
            }
        }
    }
}
