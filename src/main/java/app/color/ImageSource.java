/*
 * One method that hands drawing code the image as a Bitmap.
 */
package app.color;

import android.graphics.Bitmap;

/**
 * An image that can be drawn: its pixels as a bitmap.
 */
public interface ImageSource {
    Bitmap asBitmap();
}
