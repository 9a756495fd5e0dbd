/*
 * Drives one of two message strips in MainActivity's layout. The constructor looks up the
 * container and its text, action and icon views once. Each show call then stamps shownAtMillis,
 * tints and reveals the container, fills the views and starts a delayed task. showActionMessage
 * also gives the action label a LinkClickListener whose default branch hides the strip, sets
 * dismissed and notifies the callback.
 */
package app.velretor.poi;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.handlers.DelayedUiTask;
import app.map.ActionCallback;
import app.map.DelayedUiRunner;

/**
 * Colored message strip with a text, an action label and an icon.
 */
public final class MessageBanner {
    public MainActivity activity;
    public View container;            // messageBox or secondMessageBox
    public TextView titleView;        // displays the message text
    public TextView actionView;       // tappable action label
    public ImageView iconView;        // icon
    public boolean dismissed = false;
    public long shownAtMillis = 0;    // tracks when the banner was last displayed

    public MessageBanner(MainActivity activity, boolean topBanner) {
        this.activity = activity;
        // topBanner picks messageBox, otherwise secondMessageBox. The child views are looked up
        // inside that container, so the activity's content view must already be set or the
        // container is null.
        if (topBanner) {
            container = activity.findViewById(R.id.messageBox);
        } else {
            container = activity.findViewById(R.id.secondMessageBox);
        }
        titleView = container.findViewById(R.id.textview_messageBox);
        actionView = container.findViewById(R.id.textview_action);
        iconView = container.findViewById(R.id.ImageView);
    }

    /**
     * Shows a message on the given background color.
     */
    public void showMessage(int durationMillis, String text, String iconName, String backgroundColor) {
        shownAtMillis = System.currentTimeMillis();
        container.setVisibility(View.VISIBLE);
        // parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for
        // anything else. SRC_ATOP tints only the pixels the background draws, and an alpha of 230
        // out of 255 leaves it slightly see-through.
        container.getBackground().setColorFilter(Color.parseColor(backgroundColor), PorterDuff.Mode.SRC_ATOP);
        container.getBackground().setAlpha(230);
        titleView.setText(text);
        // Clears any action label left over from an earlier showActionMessage.
        actionView.setText("");
        icon(iconName);
        // The delayed runner is given this banner and durationMillis.
        new DelayedUiRunner(this, durationMillis).start();
    }

    /**
     * Shows a message on green with an action label that runs the callback when tapped.
     */
    public void showActionMessage(String message, String iconName, ActionCallback action) {
        shownAtMillis = System.currentTimeMillis();
        // Resets dismissed so the new action banner counts as open again.
        dismissed = false;
        container.setVisibility(View.VISIBLE);
        container.getBackground().setColorFilter(Color.parseColor("#65C97A"), PorterDuff.Mode.SRC_ATOP);
        container.getBackground().setAlpha(230);
        titleView.setText(message);
        actionView.setText(R.string.open);
        icon(iconName);
        // Action 8 falls into LinkClickListener's default branch, which hides this container, sets
        // dismissed and calls action.notifyListener.
        actionView.setOnClickListener(new LinkClickListener(8, this, action));
        new DelayedUiTask(this, 19).start();
    }

    /** Same as showMessage. */
    public void show(int durationMillis, String text, String iconName, String backgroundColor) {
        showMessage(durationMillis, text, iconName, backgroundColor);
    }

    /** Same as showActionMessage. */
    public void show(String message, String iconName, ActionCallback action) {
        showActionMessage(message, iconName, action);
    }

    private void icon(String iconName) {
        Resources r = activity.getResources();
        // getIdentifier returns 0 when no drawable has this name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        int drawableId = r.getIdentifier(iconName, "drawable", activity.getPackageName());
        iconView.setImageDrawable(r.getDrawable(drawableId));
    }

    public MessageBanner() {}
}
