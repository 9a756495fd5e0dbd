/*
 * Immutable record of one level of a cascading menu, tying a popup window to the menu it shows and
 * the side it opened on; CascadingMenuState keeps a list of these.
 */
package app.menu;

import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.widget.MenuPopupWindow;

/**
 * One menu shown by a cascading menu popup (appcompat's CascadingMenuPopup.CascadingMenuInfo,
 * which is not public): its popup window (a), the menu (b) and the side it opened on (c).
 */
public final class CascadingMenuInfo {
    public final MenuPopupWindow a;
    public final MenuBuilder b;
    public final int c;

    public CascadingMenuInfo(MenuPopupWindow window, MenuBuilder menu, int position) {
        this.a = window;
        this.b = menu;
        this.c = position;
    }
}
