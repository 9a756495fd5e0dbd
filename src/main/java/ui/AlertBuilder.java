/*
 * Adds no behaviour to appcompat's builder: both constructors pass straight to it, so every dialog
 * call works as the library's does.
 */
package ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog builder: appcompat's AlertDialog.Builder under the name the callers use
 * (title, message, view, buttons, single-choice items, create and show are the library's).
 */
public class AlertBuilder extends AlertDialog.Builder {

    public AlertBuilder(Context context) {
        super(context);
    }

    /**
     * themeResId picks the dialog's theme; the one-argument form leaves the library to take the
     * context's default dialog theme.
     */
    public AlertBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
