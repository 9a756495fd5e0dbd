/*
 * Closes the dialog whose button was pressed, whatever the mode. Every case, the default included,
 * only calls dismiss and ignores the button index. The mode is stored but changes nothing, so any
 * int is accepted.
 */
package app.handlers;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(final int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Modes 0 to 7 and all other values take the same path, so a new mode needs no case here
        // unless it must behave differently.
        switch (this.mode) {
            default: {
                dialogInterface.dismiss();
                return;
            }
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                dialogInterface.dismiss();
                return;
            }
            case 5: {
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                dialogInterface.dismiss();
                return;
            }
            case 7: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
