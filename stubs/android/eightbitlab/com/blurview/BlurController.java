package eightbitlab.com.blurview;

import android.graphics.Canvas;

/**
 * Stand-in for BlurView's controller interface (com.eightbitlab:blurview, not served by any
 * registry): draws the blurred content behind a BlurView.
 */
public interface BlurController {

    /** Draws the blurred content; returns false when the view should draw nothing extra. */
    boolean draw(Canvas canvas);

    /** The view changed size; the blur buffer must follow. */
    void updateBlurViewSize();

    /** Starts (true) or stops (false) refreshing the blur before each frame of the root view. */
    void setBlurAutoUpdate(boolean enabled);

    /** Releases the buffers and stops refreshing. */
    void destroy();
}
