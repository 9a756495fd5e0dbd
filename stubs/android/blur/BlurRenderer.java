// Stand-in for the blur view library's (eightbitlab BlurView) blur algorithm, whose RenderScript blur the platform no longer offers.
package blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in place with a box blur (one horizontal and one vertical pass, run twice, which
 * comes close to a Gaussian blur of the same radius). It stands where the blur library used a
 * RenderScript blur, which the platform no longer offers.
 */
public final class BlurRenderer {

    /**
     * The context is ignored, whereas the library's RenderScriptBlur uses it to create its
     * RenderScript instance.
     */
    public BlurRenderer(Context context) {
    }

    /** Blurs bitmap (mutable, ARGB_8888) with the radius in pixels and returns it. */
    public Bitmap blur(Bitmap bitmap, float radius) {
        // The radius rounds to at least 1 and has no upper limit, whereas RenderScript's blur
        // intrinsic accepts only radii above 0 and up to 25.
        int r = Math.max(1, Math.round(radius));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One pass along rows (horizontal) or columns, averaging 2r + 1 pixels per channel. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                int k = Math.min(length - 1, Math.max(0, i));
                int p = in[index(line, k, w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int leaving = in[index(line, Math.max(0, i - r), w, horizontal)];
                int entering = in[index(line, Math.min(length - 1, i + r + 1), w, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
