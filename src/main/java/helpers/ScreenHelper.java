/*
 * Hides the soft keyboard from the focused view, clears that focus, then closes every open drawer
 * of the activity.
 */
package helpers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velretor.velretor.MainActivity;

/**
 * Puts the main screen back in its plain state before another view is opened over it: the soft
 * keyboard goes and the drawers close.
 */
public final class ScreenHelper {
    /** The screen keeps one (MainActivity.screenHelper); its work is in the static reset. */
    public ScreenHelper() {
    }

    public static void reset(MainActivity activity) {
        View focus = activity.getCurrentFocus();
        // The focused view supplies the window token, so with nothing focused the keyboard and
        // focus are left alone.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            focus.clearFocus();
        }
        // The null check covers an activity whose drawerLayout has not been set.
        if (activity.drawerLayout != null) {
            activity.drawerLayout.closeDrawers();
        }
    }
}
