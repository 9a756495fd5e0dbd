/*
 * Sets a loaded bitmap on one of the two slot images and runs on the UI thread through
 * runOnUiThread from ThumbnailLoader. Mode 0 fills imageA and any other mode fills imageB. The
 * step is skipped when that image view is null.
 */
package app.velretor.poi;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class ThumbnailUpdater implements Runnable {
    public final int mode;
    public final ArticleCardHolder card;
    public final Bitmap bitmap;

    public ThumbnailUpdater(ArticleCardHolder card, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.card = card;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ImageView image = card.imageA;
                if (image != null) {
                    image.setImageDrawable(new BitmapDrawable(this.bitmap));
                }
                return;
            }

            default: {
                ImageView image = card.imageB;
                if (image != null) {
                    image.setImageBitmap(this.bitmap);
                }
                return;
            }
        }
    }
}
