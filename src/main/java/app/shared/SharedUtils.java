/*
 * Two stateless static helpers. isClosedResult is a plain instanceof test, so null gives false.
 * setBackgroundImage loads the drawable through ContextCompat with the given context and sets it
 * as the view's background.
 */
package app.shared;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.coroutines.channel.ClosedResult;

/**
 * Small shared helpers: whether a channel send result says the channel is closed, and setting a
 * drawable resource as a view's background.
 */
public final class SharedUtils {
    private SharedUtils() {
    }

    public static boolean isClosedResult(Object result) {
        return result instanceof ClosedResult;
    }

    public static void setBackgroundImage(Context context, int drawableRes, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
