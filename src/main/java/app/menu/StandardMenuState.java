/*
 * Holds the single popup window of a one-level menu and its anchor; dismiss relies on a showing
 * test that accepts a null window.
 */
package app.menu;

import android.view.View;

import androidx.appcompat.widget.MenuPopupWindow;

/**
 * The state of a standard (single-level) menu popup (appcompat's StandardMenuPopup, which is not
 * public): its popup window (q) and the anchor view it was shown from (v).
 */
public final class StandardMenuState {
    public MenuPopupWindow q;
    public View v;

    public StandardMenuState(MenuPopupWindow popup) {
        this.q = popup;
    }

    /** Whether the popup is showing. */
    public boolean a() {
        // A null window counts as not showing, so dismiss does nothing before a window is set.
        return q != null && q.isShowing();
    }

    /** Dismisses the popup if it is showing. */
    public void dismiss() {
        if (a()) {
            q.dismiss();
        }
    }
}
