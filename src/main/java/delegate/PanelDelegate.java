/*
 * closePanel removes an open panel's view from the window manager and, when asked, reports the
 * close through notifyPanelClosed. notifyPanelClosed stays silent once destroyed is set or when
 * the window has no callback.
 */
package delegate;

import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

/**
 * The panels of an appcompat window (AppCompatDelegateImpl's panel handling): closing a panel
 * takes its view off the window and tells the window's callback, unless the delegate is destroyed.
 */
public final class PanelDelegate {
    public final Window window;
    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean destroyed;

    public PanelDelegate(Window window) {
        this.window = window;
    }

    /** Tells the window's callback that a panel closed (menu defaults to the panel's menu). */
    public void notifyPanelClosed(int featureId, PanelState panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.menu;
        }
        // A null panel always reports; a known panel reports only while isOpen, so this must run
        // before isOpen is cleared.
        if ((panel == null || panel.isOpen) && !destroyed && window.getCallback() != null) {
            window.getCallback().onPanelClosed(featureId, menu);
        }
    }

    /** Closes an open panel; doCallback also tells the window's callback. */
    public void closePanel(PanelState panel, boolean doCallback) {
        // Feature 0 with an action bar only reports the close and returns, leaving the view
        // attached and isOpen unchanged.
        if (doCallback && panel.featureId == 0 && hasActionBar) {
            notifyPanelClosed(panel.featureId, panel, null);
            return;
        }
        WindowManager windowManager = window.getWindowManager();
        if (windowManager != null && panel.isOpen && panel.decorView != null) {
            windowManager.removeView(panel.decorView);
            if (doCallback) {
                notifyPanelClosed(panel.featureId, panel, null);
            }
        }
        // Cleared on every other path, even when there was no view to remove.
        panel.isOpen = false;
    }
}
