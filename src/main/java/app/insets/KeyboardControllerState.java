/*
 * Holds the view the keyboard controller acts for in c and the stored kind. The constructor never
 * sets the WindowInsetsController field d, so it stays null until assigned elsewhere.
 */
package app.insets;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * The soft keyboard controller of androidx.core from API 30 (SoftwareKeyboardControllerCompat's
 * Impl30, which is not public): it acts through the view's window insets controller (d) or, when
 * built for a view, the view (c). kind is the merged-class id R8 gave it.
 */
public final class KeyboardControllerState {
    public View c;
    public WindowInsetsController d;
    public final int kind;

    public KeyboardControllerState(View view, int kind) {
        this.c = view;
        this.kind = kind;
    }
}
