/*
 * Holds a window and its toolbar. dismissMenu first closes the toolbar's popups, then tells the
 * window's callback, if there is one, that the action bar panel has closed.
 */
package app.toolbar;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * An action bar drawn by a toolbar (appcompat's ToolbarActionBar): the window whose callback hears
 * about its menus, and the toolbar that shows them.
 */
public class ToolbarHost {
    public final Window window;
    public final Toolbar toolbar;

    public ToolbarHost(Window window, Toolbar toolbar) {
        this.window = window;
        this.toolbar = toolbar;
    }

    /** Closes the toolbar's open menus and tells the window's callback that the panel closed. */
    public void dismissMenu(Menu menu) {
        toolbar.dismissPopupMenus();
        Window.Callback callback = window.getCallback();
        // A window with no callback set gets no notice, but the popups are still closed.
        if (callback != null) {
            // 108 is the action bar's panel (AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR).
            callback.onPanelClosed(108, menu);
        }
    }
}
