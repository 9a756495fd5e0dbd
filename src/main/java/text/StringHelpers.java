/*
 * Passes an error and a builder straight on to DrawableLoader.appendMessage, so the error
 * listeners share one formatting path.
 */
package text;

import app.drawable.DrawableLoader;

/** String helpers of the error listeners. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** Appends the error's message to builder ("Error: " + message) and returns the text. */
    public static String appendTo(Object error, StringBuilder builder) {
        return DrawableLoader.appendMessage(error, builder);
    }
}
