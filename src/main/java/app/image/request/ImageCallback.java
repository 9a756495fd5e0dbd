/*
 * Bridges Glide's RequestListener to short one-argument callbacks by passing each Glide result to
 * every alias in a fixed order. An implementor therefore overrides only the name it uses, and the
 * other aliases do nothing. A failure is wrapped once in a LoadException, and that same instance
 * goes to all three failure callbacks.
 */
package app.image.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.search.ui.LoadException;

/**
 * Listener for an image request: Glide's two results are handed on to the short callbacks that
 * the app's listeners implement (each implements one pair, under one of the names below; the
 * others stay no-ops). Both results return false so that Glide still sets the image or the error
 * drawable on the target.
 */
public interface ImageCallback extends RequestListener<Drawable> {

    /** The loaded image (a Drawable). */
    default void onResourceReady(Object resource) {
    }

    /** The loaded image (a Drawable). */
    default void onReady(Object resource) {
    }

    /** The loaded image (a Drawable). */
    default void onLoaded(Object resource) {
    }

    /** The loaded image (a Drawable). */
    default void onDrawableLoaded(Object resource) {
    }

    /** The load failed. */
    default void onLoadFailed(LoadException exception) {
    }

    /** The load failed. */
    default void onFailed(LoadException exception) {
    }

    /** The load failed. */
    default void onImageLoaded(LoadException exception) {
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        LoadException exception = new LoadException(e);
        // Called in the order onLoadFailed, onFailed, then onImageLoaded; an implementor that
        // overrides two of them gets both calls, with the same exception.
        onLoadFailed(exception);
        onFailed(exception);
        onImageLoaded(exception);
        return false;
    }

    @Override
    default boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The ready callbacks run in the order onResourceReady, onReady, onLoaded, then
        // onDrawableLoaded, and each gets the same drawable.
        onResourceReady((Object) resource);
        onReady(resource);
        onLoaded(resource);
        onDrawableLoaded(resource);
        return false;
    }
}
