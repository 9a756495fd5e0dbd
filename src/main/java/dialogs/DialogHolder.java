package dialogs;

import android.app.Dialog;

/** Keeps a shown dialog so that a later task can dismiss it. */
public final class DialogHolder {
    /** The dialog, or null while none is shown. */
    public Dialog dialog;
}
