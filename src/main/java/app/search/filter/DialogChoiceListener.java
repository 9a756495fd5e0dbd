/*
 * Pairs a dialog with the activity that shows it, so click handlers can close the dialog or act
 * from the activity.
 */
package app.search.filter;

import android.app.Activity;
import android.app.Dialog;

/**
 * A dialog of the home-owner offer with its activity: the confirm button (ClickDispatcher action 1)
 * closes it, the link button (action 10) opens the home-owner site from the activity.
 */
public class DialogChoiceListener {
    public final Activity activity;
    public final Dialog dialog;

    public DialogChoiceListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /** Closes the dialog. */
    public void confirm() {
        // The isShowing check makes a second confirm do nothing once the dialog is gone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
