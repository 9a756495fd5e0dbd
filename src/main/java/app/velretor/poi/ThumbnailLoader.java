/*
 * Downloads one slot's thumbnail with Glide on the worker thread started by
 * ArticleCardHolder.bindArticles, then posts the bitmap to a ThumbnailUpdater on the UI thread.
 * The mode is inverted on the way: mode 0 passes updater mode 1, which fills imageB, and any other
 * mode passes 0, which fills imageA.
 */
package app.velretor.poi;

import android.graphics.Bitmap;

import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Glide;

import app.prefs.SecurePrefs;
import utils.NumberUtils;

public final class ThumbnailLoader implements Runnable {
    public final int mode;
    public final ArticleCardHolder card;
    public final SecurePrefs item;

    public ThumbnailLoader(ArticleCardHolder card, SecurePrefs item, int mode) {
        this.mode = mode;
        this.card = card;
        this.item = item;
    }

    @Override
    public final void run() {
        MainActivity activity;

        switch (mode) {
            case 0: {
                ArticleCardHolder holder = this.card;
                activity = holder.activity;
                String url = (String) this.item.imageUrl;
                try {
                    // get() blocks until the image is loaded, which is why this runs off the main
                    // thread, and the view is touched only inside runOnUiThread. This branch
                    // requests a 105dp square.
                    Bitmap bitmap = (Bitmap) Glide.with(activity)
                            .asBitmap()
                            .load(url)
                            .submit(NumberUtils.dpToPx(activity, 105), NumberUtils.dpToPx(activity, 105))
                            .get();
                    activity.runOnUiThread(new ThumbnailUpdater(holder, bitmap, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            default: {
                ArticleCardHolder holder = this.card;
                activity = holder.activity;
                String url = (String) this.item.imageUrl;
                try {
                    // Integer.MIN_VALUE requests the original image size
                    Bitmap bitmap = (Bitmap) Glide.with(activity)
                            .asBitmap()
                            .load(url)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    activity.runOnUiThread(new ThumbnailUpdater(holder, bitmap, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
