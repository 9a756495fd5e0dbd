/*
 * Runs the open-all or close-all step for the swipe rows after ToggleAllClickListener starts its
 * spring, and scales the host's minBuildYear image while the spring moves. run acts only when
 * UiToggles.toggleAllPending is set and then clears it, so one click toggles once.
 * UiToggles.allOpened records the last direction, and a list of mixed rows is resolved from it.
 */
package favoritesearch;

import app.pricefilter.SearchScreen2;

import android.widget.ImageView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Objects;

import com.facebook.rebound.Spring;
import animation.ViewAction;

import toggles.UiToggles;

public final class ToggleAllAnimation extends ViewAction {

    public final ToggleAllClickListener parent;

    public ToggleAllAnimation(ToggleAllClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (UiToggles.toggleAllPending) {
            UiToggles.toggleAllPending = false;
            // doClose means at least one row is not Open, and doOpen means at least one row is;
            // for an empty list both stay false and nothing changes.
            boolean doClose = false;
            boolean doOpen = false;
            for (int i=0;i< ((ArrayList<SwipeLayout>) ((SearchScreen2) parent.owner.screen).maxBuildYear).size();i++) {
                Objects.toString(((ArrayList<SwipeLayout>) ((SearchScreen2) parent.owner.screen).maxBuildYear).get(i).getOpenStatus());
                if (((ArrayList<SwipeLayout>) ((SearchScreen2) parent.owner.screen).maxBuildYear).get(i).getOpenStatus().equals(SwipeLayout.Status.Open)) {
                    doOpen = true;
                } else {
                    doClose = true;
                }
            }

            // Read once before the loop, because the loop overwrites allOpened on its first row.
            boolean previousState = UiToggles.allOpened;

            for (int i=0;i< ((ArrayList<SwipeLayout>) ((SearchScreen2) parent.owner.screen).maxBuildYear).size();i++) {
                // If all rows are closed, every row opens; if all are open, every row closes;
                // mixed rows follow the previous state, so three rows with one open and allOpened
                // false all open.
                if (doClose && !doOpen) {
                    ((ArrayList<SwipeLayout>) ((SearchScreen2) parent.owner.screen).maxBuildYear).get(i).open();
                    UiToggles.allOpened = true;
                } else if (doOpen && !doClose) {
                    ((ArrayList<SwipeLayout>) ((SearchScreen2) parent.owner.screen).maxBuildYear).get(i).close();
                    UiToggles.allOpened = false;
                } else if (doOpen && doClose) {
                    if (previousState) {
                        ((ArrayList<SwipeLayout>) ((SearchScreen2) parent.owner.screen).maxBuildYear).get(i).close();
                        UiToggles.allOpened = false;
                    } else {
                        ((ArrayList<SwipeLayout>) ((SearchScreen2) parent.owner.screen).maxBuildYear).get(i).open();
                        UiToggles.allOpened = true;
                    }
                }
            }

        }
    }

    @Override
    public void onAnimationUpdate(Spring stepState) {
        double progress = stepState.getCurrentValue();

        // The same pulse as the row animation: scale 1.0 at progress 0 rising to 1.5 at progress
        // 1, with the end value reset to 0 so the image returns.
        float baseScale = (float) progress * 0.5f + 1;
        ((ImageView) ((SearchScreen2) parent.owner.screen).minBuildYear).setScaleX(baseScale);
        ((ImageView) ((SearchScreen2) parent.owner.screen).minBuildYear).setScaleY(baseScale);
        stepState.setEndValue(0);
    }
}
