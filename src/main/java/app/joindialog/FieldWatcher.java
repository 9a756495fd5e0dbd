/*
 * Restyles a join-dialog field on every text change. It picks the underline view for the mode and
 * gives it the background drawable that FieldTextWatcher.underlineBackground chooses from the mode
 * and the text. Mode 0 also toggles the e-mail clear icon, mode 1 returns before any restyling,
 * and the default branch covers mode 2 and any other value.
 */
package app.joindialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.delegate.DynamicDelegate;
import app.signup.FieldTextWatcher;
import cards.ActivityRef;

/**
 * Watches one field of the join dialog (the delegate's target, a cards.ActivityRef) and restyles
 * its underline as the text changes, as the sign-up form does: mode 0 the e-mail field (its clear
 * icon shows while it has text), 1 the password (no underline of its own), 2 the confirmation. A
 * password of one to five characters gets the short-input underline.
 */
public final class FieldWatcher implements TextWatcher {
    public final DynamicDelegate delegate;
    public final int mode;

    public FieldWatcher(DynamicDelegate delegate, int mode) {
        this.delegate = delegate;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The target is cast on every change, so the delegate must point at the ActivityRef before
        // the watcher first fires.
        ActivityRef form = (ActivityRef) delegate.target;
        View underline;
        switch (mode) {
            case 0:
                underline = form.emailUnderline;
                // The icon becomes GONE rather than INVISIBLE while the field is empty, so it
                // takes no room.
                form.clearEmailIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                break;
            case 1:
                return;
            default:
                underline = form.passwordUnderline;
                break;
        }
        underline.setBackground(underline.getContext().getResources()
                .getDrawable(FieldTextWatcher.underlineBackground(mode, text)));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
