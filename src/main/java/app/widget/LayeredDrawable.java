/*
 * Drawable that composes two drawable resources sharing the same bounds into one image. Drawing,
 * bounds and padding are passed on to the two layers, while setting alpha or a color filter
 * throws. Changing tintColor recolors the bottom layer on the next draw, which needs
 * invalidateSelf or a redraw from the caller.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.velretor.velretor.R;

import resources.ResourceUtils;

import base.BaseActivity;

/**
 * Drawable made of two layers. The bottom layer is drawn and then tinted with
 * {@link #tintColor}; the top layer is drawn over it without tinting.
 */
public final class LayeredDrawable extends Drawable {
    public int tintColor = Color.WHITE;
    public final Drawable bottomDrawable;
    public final Drawable topDrawable;

    public LayeredDrawable(final BaseActivity context) {
        super();
        bottomDrawable = ResourceUtils.getDrawable(context, R.drawable.map_pointer_mask_corner);
        topDrawable = ResourceUtils.getDrawable(context, R.drawable.map_pointer_decoration_asset);
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        bottomDrawable.draw(canvas);
        // SRC_IN keeps each pixel's existing alpha and replaces its color. Everything already in
        // the clip, the bottom layer included, turns into tintColor. drawColor covers the whole
        // clip, not just the bounds. Example: a bottom pixel at alpha 128 becomes tintColor at
        // alpha 128 when tintColor is opaque.
        canvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);
        topDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(final int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        // The result is reported as translucent because the tinted shape keeps the bottom layer's
        // alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(@NonNull final Rect padding) {
        // Padding comes from the bottom layer only.
        return bottomDrawable.getPadding(padding);
    }

    @Override
    public void setBounds(final int left, final int top, final int right, final int bottom) {
        // Both layers get the same bounds, so they overlap exactly. super.setBounds is not called,
        // so this drawable's own getBounds() is not updated.
        bottomDrawable.setBounds(left, top, right, bottom);
        topDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull final Rect bounds) {
        bottomDrawable.setBounds(bounds);
        topDrawable.setBounds(bounds);
    }
}
