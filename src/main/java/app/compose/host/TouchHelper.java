/*
 * Singleton exposing a touch method that takes a view, a touch and its options and returns a
 * boolean.
 */
package app.compose.host;

import android.view.View;

import touch.Touch;
import touch.TouchOptions;

public final class TouchHelper {
    public static final TouchHelper instance = new TouchHelper();

    public final boolean dispatchTouch(View view, Touch touch, TouchOptions touchOptions) {
        throw null;
    }
}
