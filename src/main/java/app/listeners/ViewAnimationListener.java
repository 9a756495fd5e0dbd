/*
 * Drives the back icon's scale from each spring frame. In run, it lowers LoginPresenter's static
 * backTapped latch before closing the drawer, so a second run does nothing.
 */
package app.listeners;

import android.view.View;

import animation.ViewAction;
import app.auth.LoginPresenter;
import app.login.ButtonClickListener;
import app.login.LoginForm;
import utils.NumberUtils;

import com.facebook.rebound.Spring;

/**
 * The press animation of the login form's back icon (made by ButtonClickListener with code 29):
 * the icon is scaled with the spring and sprung back, and once the spring rests, if the back latch
 * is still raised, the keyboard is hidden and the login drawer closes.
 */
public final class ViewAnimationListener extends ViewAction {
    public final ButtonClickListener owner;
    public final View view;
    public final int code;

    public ViewAnimationListener(ButtonClickListener owner, View view, int code) {
        this.owner = owner;
        this.view = view;
        this.code = code;
    }

    @Override
    public void onAnimationFrame(Spring frame) {
        // A value of 0 gives scale 1.0 and a value of 1 gives 1.5; for example, 0.4 becomes 1.2.
        float scale = (float) frame.getCurrentValue() * 0.5f + 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Setting the end value to 0 on every frame sends the spring back toward rest, so the icon
        // grows and then returns to its normal size.
        frame.setEndValue(0.0);
    }

    @Override
    public void run() {
        if (LoginPresenter.backTapped) {
            LoginPresenter.backTapped = false;
            LoginForm form = (LoginForm) owner.presenter.form;
            NumberUtils.hideKeyboard(view, form.activity);
            // 8388613 is Gravity.END, the side the login drawer opens from.
            form.activity.drawerLayout.closeDrawer(8388613);
        }
    }
}
