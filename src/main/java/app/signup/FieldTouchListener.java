/*
 * Acts only on ACTION_UP and always returns false, so the field still receives every touch for its
 * cursor and focus. The plain-text flag lives in the shared SettingsHelper, so a tap on either
 * field switches both.
 */
package app.signup;

import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.form.FieldWatchers;

/**
 * Touches on the sign-up form's password (mode 0) and confirmation (mode 1) fields: a tap that
 * ends on the field's trailing drawable toggles whether both are shown as plain text, as on the
 * login form. Other touches go on to the field.
 */
public final class FieldTouchListener implements View.OnTouchListener {
    public final FieldWatchers owner;
    public final int mode;

    public FieldTouchListener(FieldWatchers owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        SettingsHelper form = (SettingsHelper) owner.holder;
        EditText field = mode == 0 ? form.passwordField : form.confirmField;
        // Index 2 is the right-hand compound drawable; a field without one has nothing to tap.
        if (field.getCompoundDrawables()[2] == null) {
            return false;
        }
        // The hit zone reaches twice the icon's width in from the right edge: a 600-pixel field
        // with a 48-pixel icon takes taps at x 504 and beyond.
        if (event.getX() >= field.getWidth() - field.getCompoundDrawables()[2].getBounds().width() * 2) {
            form.passwordVisible = !form.passwordVisible;
            for (EditText each : new EditText[] {form.passwordField, form.confirmField}) {
                // A null transformation shows the text as typed; a new
                // PasswordTransformationMethod masks it again.
                each.setTransformationMethod(form.passwordVisible ? null : new PasswordTransformationMethod());
                each.setCompoundDrawablesWithIntrinsicBounds(0, 0, form.passwordVisible ? 2131231821 : 2131231820, 0);
            }
        }
        return false;
    }
}
