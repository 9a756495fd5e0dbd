/*
 * Hides the soft keyboard through NumberUtils when a login field loses focus, taking the activity
 * from the PanelViews stored as the owner's target.
 */
package app.login2;

import app.background.MultiTaskHandler;

import utils.NumberUtils;

import android.view.View;

public final class FieldFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    public final MultiTaskHandler owner;

    public FieldFocusListener(int i, MultiTaskHandler watcher) {

        mode = i;
        owner = watcher;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        // Both branches act the same; PanelViews passes 0 for the username field and 1 for the
        // password field.
        switch (mode) {

            case 0:
                if (!hasFocus) {

                    NumberUtils.hideKeyboard(v, ((PanelViews)owner.target).activity);
                } else {
                }

                break;

            default:
                if (!hasFocus) {

                    NumberUtils.hideKeyboard(v, ((PanelViews)owner.target).activity);
                } else {
                }

                break;
        }
    }
}
