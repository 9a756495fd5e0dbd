/*
 * Pairs a view with a spring pulse and a one-shot request flag. run() only clears
 * MainActivityOld's scroll-up flag for index 0, or its share flag for any other index, and does
 * nothing more. onFrame() scales the view to 1 + 0.5 × the spring's current value for either
 * index, then sets the spring's end value to 0 so the view settles back at scale 1.
 */
package app.map.listeners;

import android.view.View;

import com.facebook.rebound.Spring;
import animation.ViewAction;
import com.velretor.velretor.MainActivityOld;

public final class ViewScaleTask extends ViewAction {
    public final int actionIndex;
    public final View view;

    public ViewScaleTask(int i, View view) {
        this.actionIndex = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.actionIndex) {
            case 0:
                if (MainActivityOld.scrollUpRequested) {
                    MainActivityOld.scrollUpRequested = false;
                    return;
                }
                return;
            default:
                if (MainActivityOld.shareRequested) {
                    MainActivityOld.shareRequested = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFrame(Spring animationFrame) {
        View childAt;
        switch (this.actionIndex) {
            case 0:
                // For example, a current value of 0.6 gives scale 1.3.
                float value = (((((float) animationFrame.getCurrentValue()) * 0.5f) + 1.0f) + 0.0f) + 0.0f;
                childAt = this.view;
                childAt.setScaleX(value);
                childAt.setScaleY(value);
                animationFrame.setEndValue(0.0);
                return;
            default:
                float value2 = (((((float) animationFrame.getCurrentValue()) * 0.5f) + 1.0f) + 0.0f) + 0.0f;
                childAt = this.view;
                childAt.setScaleX(value2);
                childAt.setScaleY(value2);
                animationFrame.setEndValue(0.0);
                return;
        }
    }
}
