/*
 * One method; drawing code calls colorFilter() when it draws the image.
 */
package app.color;

import android.graphics.ColorFilter;

/**
 * How an image is drawn: the colour filter applied to its pixels, or none.
 */
public interface ImageOptions {
    ColorFilter colorFilter();
}
