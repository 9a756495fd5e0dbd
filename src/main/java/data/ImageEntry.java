/*
 * The URL is set at construction; bitmap stays null until a load stores it.
 */
package data;

import android.graphics.Bitmap;

/** An image of a card: its URL and, once loaded, the bitmap kept for later binds. */
public final class ImageEntry {
    public String imageUrl;
    public Bitmap bitmap;

    public ImageEntry(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
