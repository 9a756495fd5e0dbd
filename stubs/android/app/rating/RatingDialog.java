// Stand-in for the app-rating dialog library (no registry serves it): the dialog.
package app.rating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the app-rating dialog library (no registry serves it): asks the user to rate the
 * app with stars. Every rating goes to the builder's {@link RatingDialogBuilder#positiveListener}
 * (which stores it and opens the store page for a good one); a rating below the threshold
 * {@link #rating} turns the dialog into a feedback form whose text goes to
 * {@link RatingDialogBuilder#callback}. Built on an appcompat AlertDialog.
 */
public final class RatingDialog {
    /** The tag the dialog is known by. */
    public String tag;

    /** The screen the dialog is shown on. */
    public Context context;

    public RatingDialogBuilder builder;

    /** How many sessions pass before the dialog is shown; 1 (or less) shows it at once. */
    public int style;

    /** Star threshold, as in the builder. */
    public float rating;

    /** kind is the number the merged class was built with (0 for the dialog). */
    public RatingDialog(Context context, int kind) {
        this.context = context;
    }

    /** Shows the stars page. */
    public void show() {
        if (style > 1) {
            return;
        }
        final RatingDialogBuilder b = builder;
        final Context ctx = context;
        int pad = Math.round(16 * ctx.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, 0);
        if (!TextUtils.isEmpty(b.message)) {
            TextView messageView = new TextView(ctx);
            messageView.setText(b.message);
            messageView.setGravity(Gravity.CENTER);
            content.addView(messageView);
        }
        RatingBar stars = new RatingBar(ctx);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        if (b.accentColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(color(ctx, b.accentColor)));
        }
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(stars, starParams);

        TextView titleView = new TextView(ctx);
        titleView.setText(b.title);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        if (b.titleColor != 0) {
            titleView.setTextColor(color(ctx, b.titleColor));
        }

        final AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setIcon(b.icon)
                .setCustomTitle(titleView)
                .setView(content)
                .setNegativeButton(b.footerText, null)
                .create();
        stars.setOnRatingBarChangeListener((bar, value, fromUser) -> {
            if (!fromUser) {
                return;
            }
            dialog.dismiss();
            if (b.positiveListener != null) {
                b.positiveListener.onRatingChanged(value);
            }
            if (value < rating) {
                showForm();
            }
        });
        dialog.show();
        if (b.negativeColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color(ctx, b.negativeColor));
        }
    }

    /** The feedback form offered after a low rating. */
    private void showForm() {
        final RatingDialogBuilder b = builder;
        final Context ctx = context;
        final EditText input = new EditText(ctx);
        input.setHint(b.negativeText);
        input.setMinLines(3);
        input.setGravity(Gravity.TOP | Gravity.START);
        AlertDialog form = new AlertDialog.Builder(ctx)
                .setTitle(b.headline)
                .setView(input)
                .setPositiveButton(b.positiveText, (d, which) -> {
                    String feedback = input.getText().toString().trim();
                    if (!feedback.isEmpty() && b.callback != null) {
                        b.callback.onRatingFeedback(feedback);
                    }
                })
                .setNegativeButton(b.neutralText, null)
                .create();
        form.show();
        if (b.positiveColor != 0) {
            form.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color(ctx, b.positiveColor));
        }
        if (b.negativeColor != 0) {
            form.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color(ctx, b.negativeColor));
        }
    }

    private static int color(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
