/*
 * Subclasses supply the content view and a step of work; the base sets the content on each dialog
 * it creates and lets callers restyle or close the fragment at any time. applyStyle stores the
 * style and, if a dialog already exists, toggles its window's focus and touch flags to match.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose content view is built by the subclass: once with initial true when the
 * dialog is created, and again with false when the content is rebuilt on the live dialog. close
 * cancels the dialog; process runs one step of the dialog's scheduled work.
 */
public abstract class DialogFragmentBase extends DialogFragment {
    /** The style last given to applyStyle (one of DialogFragment's STYLE_ values). */
    public int dialogStyle;

    public abstract View createContentView(boolean initial);

    public abstract void process();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // createContentView(true) runs once for each dialog this fragment creates.
        dialog.setContentView(createContentView(true));
        return dialog;
    }

    /**
     * Keeps the style for the next dialog and, on a live dialog, applies what can still change once
     * content is set: STYLE_NO_INPUT makes the window ignore touches and focus.
     */
    public void applyStyle(int style) {
        this.dialogStyle = style;
        // setStyle keeps the current theme and affects only dialogs created afterwards, which is
        // why the live window is adjusted below.
        setStyle(style, getTheme());
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Both flags are added or cleared together, so any other style clears the flags that an
        // earlier STYLE_NO_INPUT set.
        int inputFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (style == STYLE_NO_INPUT) {
            window.addFlags(inputFlags);
        } else {
            window.clearFlags(inputFlags);
        }
    }

    /** Cancels the dialog, which also removes the fragment. */
    public void close() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.cancel();
        } else if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
