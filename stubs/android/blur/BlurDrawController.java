// Stand-in for the blur view library's (eightbitlab BlurView) draw controller, with the blur view stand-in (eightbitlab/com/blurview).
package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import eightbitlab.com.blurview.BlurController;
import eightbitlab.com.blurview.BlurView;

/**
 * BlurView controller that blurs what lies behind the view: before each frame of rootView it
 * draws the root (over frameBackground, the window background) into a bitmap at 1/8 scale, blurs
 * it with the renderer by blurRadius, and the BlurView then draws that bitmap scaled back up,
 * tinted with overlayColor.
 */
public final class BlurDrawController implements BlurController {
    private static final float SCALE = 8f;

    public Drawable frameBackground;
    public float blurRadius = 16f;

    private final BlurView blurView;
    private final ViewGroup rootView;
    private final int overlayColor;
    private final BlurRenderer renderer;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap buffer;
    private boolean drawingRoot;
    private boolean autoUpdate;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            updateBlur();
            return true;
        }
    };

    public BlurDrawController(BlurView blurView, ViewGroup rootView, int overlayColor, BlurRenderer renderer) {
        this.blurView = blurView;
        this.rootView = rootView;
        this.overlayColor = overlayColor;
        this.renderer = renderer;
        setBlurAutoUpdate(true);
    }

    private void updateBlur() {
        if (drawingRoot || rootView == null || blurView.getWidth() == 0 || blurView.getHeight() == 0) {
            return;
        }
        int w = Math.max(1, (int) Math.ceil(blurView.getWidth() / SCALE));
        int h = Math.max(1, (int) Math.ceil(blurView.getHeight() / SCALE));
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        int[] rootLocation = new int[2];
        int[] viewLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);
        blurView.getLocationOnScreen(viewLocation);
        Canvas canvas = new Canvas(buffer);
        canvas.save();
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.translate(rootLocation[0] - viewLocation[0], rootLocation[1] - viewLocation[1]);
        if (frameBackground != null) {
            frameBackground.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
            frameBackground.draw(canvas);
        }
        drawingRoot = true;
        try {
            rootView.draw(canvas);
        } finally {
            drawingRoot = false;
        }
        canvas.restore();
        // The radius is divided by SCALE for the 1/8-size buffer, whereas the library's controller
        // passes its radius to the blur algorithm unchanged on its downscaled bitmap.
        renderer.blur(buffer, blurRadius / SCALE);
        blurView.invalidate();
    }

    @Override
    public boolean draw(Canvas canvas) {
        // The root draws the BlurView too while it is being captured; that pass draws nothing.
        if (drawingRoot) {
            return false;
        }
        if (buffer != null) {
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(buffer, 0f, 0f, paint);
            canvas.restore();
        }
        if (overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
        return true;
    }

    @Override
    public void updateBlurViewSize() {
        buffer = null;
        updateBlur();
    }

    @Override
    public void setBlurAutoUpdate(boolean enabled) {
        if (rootView == null || enabled == autoUpdate) {
            return;
        }
        autoUpdate = enabled;
        if (enabled) {
            rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } else {
            rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    public void destroy() {
        setBlurAutoUpdate(false);
        buffer = null;
    }
}
