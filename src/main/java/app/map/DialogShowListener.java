/*
 * When the dialog appears, hides the activity's progress bar and restyles the dialog's two
 * buttons. The positive button turns green, drops its padding and stretches across the button row
 * aligned to the end. The negative button turns grey and loses its padding. The buttons' parent
 * must be a LinearLayout, or the cast throws.
 */
package app.map;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.velretor.velretor.MainActivity;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MainActivity activity;

    public DialogShowListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface di) {
        this.activity.binding.progressBar.setVisibility(View.GONE);
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008000"));
        // 8388629 is Gravity.END combined with Gravity.CENTER_VERTICAL, so the label sits at the
        // end and is centred vertically.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setGravity(8388629);
        // -7829368 is the value of Color.GRAY.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(-7829368);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setPadding(0, 0, 0, 0);
        LinearLayout ll = (LinearLayout) this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).getParent();
        // Whatever view sits at index 1 of the button row is removed before the positive button's
        // layout params are changed.
        ll.removeView(ll.getChildAt(1));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams();
        // 8388613 is Gravity.END, and a width of -1 is MATCH_PARENT, so the positive button fills
        // the row.
        params.gravity = 8388613;
        params.rightMargin = 0;
        params.width = -1;
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(params);
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setPadding(0, 0, 0, 0);
    }
}
