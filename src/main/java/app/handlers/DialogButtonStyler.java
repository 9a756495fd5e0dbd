/*
 * Restyles an AlertDialog's buttons when it is shown, since the buttons already exist by then: the
 * positive button becomes green and the negative button gray. The positive button is also
 * stretched across its row.
 */
package app.handlers;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public final class DialogButtonStyler implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogButtonStyler(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // getButton(-1) is the positive button and getButton(-2) the negative one, following the
        // DialogInterface button constants.
        this.dialog.getButton(-1).setTextColor(Color.parseColor("#008000"));
        this.dialog.getButton(-1).setGravity(8388629);
        this.dialog.getButton(-2).setTextColor(-7829368);
        this.dialog.getButton(-2).setPadding(0, 0, 0, 0);
        final AlertDialog dialog = this.dialog;
        final ViewGroup viewGroup = ((LinearLayout) dialog.getButton(-1).getParent());
        // The parent must be a LinearLayout because of the cast. Its child at index 1 is removed,
        // then the positive button gets width -1 (match parent), end gravity and no right margin.
        viewGroup.removeView(viewGroup.getChildAt(1));
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.dialog.getButton(-1).getLayoutParams();
        layoutParams.gravity = 8388613;
        layoutParams.rightMargin = 0;
        layoutParams.width = -1;
        this.dialog.getButton(-1).setLayoutParams((ViewGroup.LayoutParams) layoutParams);
        this.dialog.getButton(-1).setPadding(0, 0, 0, 0);
    }
}
