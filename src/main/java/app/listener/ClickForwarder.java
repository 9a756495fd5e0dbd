/*
 * Forwards a click to an EditProfileDialog by both closing it and ending its edit mode; mode only
 * chooses the order of those two calls.
 */
package app.listener;

import dialog.EditProfileDialog;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int mode;
    public final EditProfileDialog controller;

    public ClickForwarder(EditProfileDialog editProfileDialog, int i) {
        this.mode = i;
        this.controller = editProfileDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 closes the dialog before leaving edit mode; every other value, negatives
        // included, leaves edit mode first and then closes.
        switch (this.mode) {
            case 0:
                EditProfileDialog editProfileDialog = this.controller;
                editProfileDialog.close();
                editProfileDialog.closeEditMode();
                return;
            default:
                EditProfileDialog editProfileDialog2 = this.controller;
                editProfileDialog2.closeEditMode();
                editProfileDialog2.close();
                return;
        }
    }
}
