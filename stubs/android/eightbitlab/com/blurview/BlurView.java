package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for eightbitlab's BlurView (com.eightbitlab:blurview, not served by any registry): a
 * FrameLayout that draws, under its children, what its BlurController renders (the blurred
 * content behind it) tinted with overlayColor. Until a controller is set, it draws like a plain
 * FrameLayout.
 */
public class BlurView extends FrameLayout {

    public BlurController blurController = new BlurController() {
        @Override
        public boolean draw(Canvas canvas) {
            return true;
        }

        @Override
        public void updateBlurViewSize() {
        }

        @Override
        public void setBlurAutoUpdate(boolean enabled) {
        }

        @Override
        public void destroy() {
        }
    };

    /** The colour drawn over the blurred content (0 for none). */
    public int overlayColor;

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * The controller's output is drawn, but overlayColor never is; the library's setOverlayColor
     * hands the colour to the controller, which paints it over the blur.
     */
    @Override
    public void draw(Canvas canvas) {
        if (blurController.draw(canvas)) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        blurController.updateBlurViewSize();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        blurController.setBlurAutoUpdate(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        blurController.setBlurAutoUpdate(false);
    }
}
