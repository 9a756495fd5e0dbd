/*
 * Tracks the open levels of a cascading menu in order, outermost first, and can tell whether the
 * menu is showing and close it. Whether it is showing depends only on the first level's window.
 */
package app.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a cascading menu popup (appcompat's CascadingMenuPopup, which is not public): the
 * menus shown, innermost last (q), the handler that opens submenus after a hover delay (f), whether
 * a closing menu closes at once without animation (I) and the anchor view it was shown from (x).
 */
public final class CascadingMenuState {
    public final List<CascadingMenuInfo> q = new ArrayList<>();
    public final Handler f = new Handler(Looper.getMainLooper());
    public boolean I;
    public View x;

    /** Whether the popup is showing: it has a menu and the outermost window is up. */
    public boolean a() {
        // The size test comes first, so an empty list returns false instead of throwing on get(0).
        return q.size() > 0 && q.get(0).a.isShowing();
    }

    /** Dismisses every shown menu, innermost first. */
    public void dismiss() {
        // Walking from the end closes submenus before the menus that opened them; windows already
        // hidden are skipped, and the list itself is left unchanged.
        for (int i = q.size() - 1; i >= 0; i--) {
            CascadingMenuInfo info = q.get(i);
            if (info.a.isShowing()) {
                info.a.dismiss();
            }
        }
    }
}
