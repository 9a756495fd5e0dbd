/*
 * A mutable holder of one image Uri, which the constructor sets.
 */
package app.share;

import android.net.Uri;

/**
 * Content to share through the web share dialog: the image it shows.
 */
public class ShareContent {
    public Uri imageUri;

    public ShareContent(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
