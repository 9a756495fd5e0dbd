/*
 * Exposes kotlin.Result's throwOnFailure to Java callers under two names, and sets a view's height
 * through its layout params.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;

import kotlin.ResultKt;

/**
 * Helpers for resumed coroutine results and view heights.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** Rethrows the exception when the resumed value is a failed kotlin.Result; otherwise nothing. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Same check as throwOnFailure. */
    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Gives the view a fixed height in pixels and lays it out again. */
    public static void setHeight(int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no params yet gets MATCH_PARENT width. Existing params keep their width and
        // their type, and only the height changes.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        // Setting the params again, even the same object, is what triggers a new layout pass.
        view.setLayoutParams(params);
    }
}
