/*
 * A focus listener that shows or hides the keyboard as the field gains or loses focus, reaching
 * the form's activity through owner.holder.
 */
package app.signup;

import android.view.View;

import app.form.FieldWatchers;
import utils.NumberUtils;

/**
 * Reacts to focus moves on one field of the sign-up form (mode 0 the e-mail field, 1 the password,
 * 2 the confirmation): gaining focus shows the keyboard, losing it hides the keyboard.
 */
public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final FieldWatchers owner;
    public final int mode;

    public FieldFocusListener(FieldWatchers owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // owner.holder must be this form's SettingsHelper, or the cast throws ClassCastException;
        // its activity is used for both keyboard calls.
        SettingsHelper form = (SettingsHelper) owner.holder;
        if (hasFocus) {
            NumberUtils.showKeyboard(form.activity);
        } else {
            NumberUtils.hideKeyboard(view, form.activity);
        }
    }
}
