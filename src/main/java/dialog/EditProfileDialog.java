/*
 * close dismisses the dialog; closeEditMode only clears the flag and leaves the dialog showing and
 * its views unchanged.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog where the user edits the profile: editMode is on while its fields take input.
 */
public class EditProfileDialog extends Dialog {
    public boolean editMode;

    public EditProfileDialog(Context context) {
        super(context);
    }

    public void close() {
        dismiss();
    }

    public void closeEditMode() {
        editMode = false;
    }
}
