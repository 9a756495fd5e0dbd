/*
 * Hides the soft keyboard when a dialog is dismissed: mode 0 uses the LeadForm's form panel and
 * activity, any other mode uses a RangeFilter's root view and activity. The target must be the
 * type its mode expects, or the cast throws.
 */
package app.leadform;

import app.property.RangeFilter;
import utils.NumberUtils;

import android.content.DialogInterface;

public final class LeadFormDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public LeadFormDismissListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                LeadForm leadForm = (LeadForm) this.target;
                NumberUtils.hideKeyboard(leadForm.formPanel, leadForm.activity);
                return;
            default:
                RangeFilter rf = (RangeFilter) this.target;
                NumberUtils.hideKeyboard(rf.root, rf.activity);
                return;
        }
    }
}
