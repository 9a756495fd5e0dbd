/*
 * Wraps a Glide load failure as a checked exception; a null cause gets a fixed message.
 */
package app.search.ui;

import com.bumptech.glide.load.engine.GlideException;

/**
 * The failure handed to the app's image callbacks when Glide could not load an image; the
 * GlideException (possibly null) is kept as the cause.
 */
public class LoadException extends Exception {

    public LoadException(GlideException cause) {
        super(cause == null ? "Image load failed" : cause.getMessage(), cause);
    }
}
