/*
 * Does its work only in onTextChanged. It takes the field's underline, and for modes 0 and 1 its
 * clear icon, from the SettingsHelper in owner.holder, then sets the underline's background from
 * underlineBackground.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.form.FieldWatchers;

/**
 * Watches one field of the sign-up form and restyles its underline as the text changes, as the
 * login form does: mode 0 the e-mail field, 1 the password, 2 the confirmation. A password of one
 * to five characters gets the short-input underline.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final FieldWatchers owner;
    public final int mode;

    public FieldTextWatcher(FieldWatchers owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        SettingsHelper form = (SettingsHelper) owner.holder;
        View underline;
        switch (mode) {
            case 0:
                underline = form.usernameUnderline;
                // The clear icon is shown only while the field holds text.
                form.clearUsernameIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                break;
            case 1:
                underline = form.passwordUnderline;
                form.clearPasswordIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                break;
            // Mode 2 and any other value land here; the confirmation field has no clear icon.
            default:
                underline = form.confirmUnderline;
                break;
        }
        // This runs on every change, so the underline always matches the text's current length.
        underline.setBackground(form.activity.getResources().getDrawable(underlineBackground(mode, text)));
    }

    /**
     * The underline drawable for a field's text: empty, short (one to five characters, in any
     * mode but 0, the e-mail field) or filled. The join dialog's FieldWatcher uses the same rule.
     */
    public static int underlineBackground(int mode, CharSequence text) {
        // Checked first, so empty text gets the empty drawable in every mode, the e-mail field
        // included.
        if (text.length() == 0) {
            return 2131231203;
        }
        // For example, mode 1 with "abc" (length 3) gives the short drawable, mode 0 with "abc"
        // gives the filled one, and mode 1 with six characters gives the filled one.
        if (mode != 0 && text.length() < 6) {
            return 2131231201;
        }
        return 2131231202;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
