/*
 * One listener class serves several buttons, told apart by kind; only kind 3 acts here, and a
 * click with any other kind does nothing.
 */
package app.filter;

import android.view.View;

import app.property.RangeFilter;

/**
 * Click listener of the contact/valuation form dialog (RangeFilter). Kind 3 is the close button
 * shown once the form has been sent: it dismisses the dialog.
 */
public final class RangeFilterClickListener implements View.OnClickListener {
    public final RangeFilter filter;
    public final int kind;

    public RangeFilterClickListener(RangeFilter filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // When no dialog is set, the click does nothing.
        if (kind == 3 && filter.dialog != null) {
            filter.dialog.dismiss();
        }
    }
}
