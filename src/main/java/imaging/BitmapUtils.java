/*
 * Renders a laid-out view into a new bitmap of the view's width and height by drawing it through a
 * Canvas that wraps that bitmap.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Pictures of views. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The view drawn into a bitmap of its size (ARGB_8888 when config is null); null before it has a size. */
    public static Bitmap captureBitmap(View view, Bitmap.Config config) {
        // Bitmap.createBitmap rejects a zero width or height, so a view without a size yields null
        // instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config == null ? Bitmap.Config.ARGB_8888 : config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
