/*
 * Plays a one-shot scale pulse on a tapped row view and, when run, opens that row's search once,
 * provided ItemTouchListener flagged the row in zoomedByTap.
 */
package favoritesearch;

import android.view.View;

import com.facebook.rebound.Spring;
import animation.ViewAction;

public final class ScaleAnimationCallback extends ViewAction {

    public final SearchListAdapter holder;
    public final View itemView;
    public final int position;

    public ScaleAnimationCallback(SearchListAdapter holder, View itemView, int position) {
        this.holder = holder;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void run() {
        if (holder.zoomedByTap.get(position)) {
            holder.zoomedByTap.set(position,false);
            holder.openSearch(position,1);
        }
    }

    @Override
    public void onAnimationUpdate(Spring stepState) {
        double progress = stepState.getCurrentValue();

        // Progress 0 gives scale 1.0 and progress 1 gives 1.5; resetting the end value to 0 after
        // each update sends the spring back, so the view swells and then returns.
        float baseScale = (float) progress * 0.5f + 1;
        itemView.setScaleX(baseScale);
        itemView.setScaleY(baseScale);
        stepState.setEndValue(0);
    }
}
