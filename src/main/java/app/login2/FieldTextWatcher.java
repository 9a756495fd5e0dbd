/*
 * Recolours a login field's indicator as its text changes, reading the indicator views and
 * activity from the PanelViews stored as owner.target. Mode 0 drives the username indicator by
 * whether the text is empty; any other mode drives the password indicator by empty, one to five,
 * or six or more characters. Only onTextChanged acts.
 */
package app.login2;

import app.background.MultiTaskHandler;

import app.graphics.GraphicsUtils;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldTextWatcher implements TextWatcher {
    public final int mode;

    public final MultiTaskHandler owner;

    public FieldTextWatcher(int i, MultiTaskHandler watcher) {
        this.mode = i;
        this.owner = watcher;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        switch (mode) {

            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
        switch (mode) {
            // default is listed first, but case 0 is still matched by its label; the break below
            // keeps the password branch from falling into case 0.
            default:
                {
                    if (s.length() > 0) {

                        // For example, five characters gets the short resource, while six gets the
                        // same resource a non-empty username gets.
                        if (s.length() < 6) {
                            PanelViews holder = (PanelViews)owner.target;
                            GraphicsUtils.setBackgroundFromResource(2131231201,
                                    holder.passwordError, holder.activity);

                        } else {

                            PanelViews holder = (PanelViews)owner.target;
                            GraphicsUtils.setBackgroundFromResource(2131231202,
                                    holder.passwordError, holder.activity);

                        }
                    } else {

                        PanelViews holder = (PanelViews)owner.target;
                        // Empty text sets the third resource, the one also used for an empty
                        // username.
                        GraphicsUtils.setBackgroundFromResource(2131231203,
                                holder.passwordError, holder.activity);
                    }
                    break;
                }
            case 0:
                if (s.length() > 0) {

                    PanelViews holder = (PanelViews)owner.target;
                    GraphicsUtils.setBackgroundFromResource(2131231202,
                            holder.usernameError, holder.activity);
                } else {

                    PanelViews holder = (PanelViews)owner.target;
                    GraphicsUtils.setBackgroundFromResource(2131231203,
                            holder.usernameError, holder.activity);
                }
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {

            default:
                break;
        }
    }
}
