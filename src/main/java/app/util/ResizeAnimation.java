/*
 * View animation that sets a view's layout height on each frame and then requests a new layout.
 * The constructor's argument order picks the mode. (start, end, view) grows the view toward
 * endSize and then switches it to wrap content. (view, start, end) moves the height linearly from
 * startSize toward endSize.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ResizeAnimation extends Animation {
    public final int mode; // 0 expands up to wrap content, 1 resizes from start to end height
    public final int startSize;
    public final int endSize;
    public final View targetView;

    public ResizeAnimation(final int startSize, final int endSize, final View targetView) {
        mode = 0;

        this.startSize = startSize;
        this.endSize = endSize;
        this.targetView = targetView;
    }

    public ResizeAnimation(final View targetView, final int startSize, final int endSize) {
        mode = 1;

        this.targetView = targetView;
        this.startSize = startSize;
        this.endSize = endSize;
    }

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        switch (mode) {
            case 0:
                if (interpolatedTime != 1) {
                    // startSize is added to endSize scaled by time, so when startSize is above 0
                    // the height reaches endSize before the end. Example: start 100, end 400 gives
                    // 300 at time 0.5. At time 0.75 the sum is 400, which is not below 400, so
                    // wrap content takes over.
                    if ((startSize + (int) (endSize * interpolatedTime)) < endSize) {
                        targetView.getLayoutParams().height = startSize + (int) (endSize * interpolatedTime);
                    } else {
                        targetView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    // On the last frame mode 0 always ends at wrap content, not at a fixed height.
                    targetView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                targetView.requestLayout();
                break;

            case 1:
                if (interpolatedTime != 1) {
                    final ViewGroup.LayoutParams layout = targetView.getLayoutParams();
                    // Example: start 400, end 100 at time 0.25 gives 400 - 75 = 325. The last
                    // frame sets nothing, so the height from the previous frame stays.
                    layout.height = startSize - (int) ((startSize - endSize) * interpolatedTime);

                    targetView.requestLayout();
                }
                break;
        }
    }

    @Override
    public boolean willChangeBounds() {
        switch(mode) {
            case 0:
                return true;
            case 1:
                return true;
        }

        return true;
    }
}
