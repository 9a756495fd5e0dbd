/*
 * Thin wrapper over Material's Snackbar.make(...).show(), so callers show a message in one static
 * call.
 */
package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows short messages as a Snackbar at the bottom of the screen that holds the given view.
 */
public class SnackbarHelper {

    /**
     * Shows text in a Snackbar found from view; duration is a Snackbar length
     * (Snackbar.LENGTH_SHORT -1, LENGTH_LONG 0, LENGTH_INDEFINITE -2) or a time in ms.
     */
    public static void show(View view, String text, int duration) {
        // make() walks up from view to find the parent the bar attaches to.
        Snackbar.make(view, text, duration).show();
    }
}
