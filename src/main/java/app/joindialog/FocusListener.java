/*
 * Moves the soft keyboard with focus through NumberUtils: it shows the keyboard for the activity
 * when the field gains focus and hides it with the field's view when the field loses focus.
 */
package app.joindialog;

import android.app.Activity;
import android.view.View;

import app.delegate.DynamicDelegate;
import utils.NumberUtils;

/**
 * Reacts to focus moves on one field of the join dialog (mode 0 the e-mail field, 1 the password,
 * 2 the confirmation): gaining focus shows the keyboard, losing it hides the keyboard.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final DynamicDelegate delegate;
    public final int mode;

    public FocusListener(DynamicDelegate delegate, int mode) {
        this.delegate = delegate;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The dialog's views are inflated with the activity as their context.
        Activity activity = (Activity) view.getContext();
        if (hasFocus) {
            NumberUtils.showKeyboard(activity);
        } else {
            // Hiding passes the view as well as the activity, while showing needs only the
            // activity.
            NumberUtils.hideKeyboard(view, activity);
        }
    }
}
