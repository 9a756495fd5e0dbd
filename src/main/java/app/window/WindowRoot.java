/*
 * Holds a root view and its window layout parameters together, both set once in the constructor;
 * the class does no lookups of its own.
 */
package app.window;

import android.view.View;
import android.view.WindowManager;

/**
 * One root view of the process's windows, as WindowManagerGlobal keeps it, with its window's
 * layout parameters.
 */
public final class WindowRoot {
    public final View view;
    public final WindowManager.LayoutParams layoutParams;

    public WindowRoot(View view, WindowManager.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
    }
}
