/*
 * Click listener whose mode picks one of eight branches. Each builds a spring from the activity's
 * map controller, sets its config to mapCameraConfig and its end value to 1.0, raises one static
 * type flag in SearchMapController and attaches a ClickDispatcher for the clicked view. The mode
 * fixes both the flag and the code given to the dispatcher; the branches differ in nothing else.
 */
package app.mapui;

import android.view.View;

import app.login.ClickDispatcher;

import com.facebook.rebound.Spring;

public final class SearchTypeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 to 6 each select their own branch, and any other value, 7 included,
     * takes the default branch.
     */
    public final int mode;
    public final SearchMapController owner;

    public SearchTypeClickListener(SearchMapController owner, int toSwitch) {
        this.mode = toSwitch;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode m raises the (m + 1)-th flag and passes dispatcher code m + 4; the default raises
        // typeFlagEight with code 11. Example: mode 2 sets typeFlagThree and passes 6, while
        // out-of-range modes such as 9 or -1 also end with typeFlagEight and 11.
        switch (this.mode) {
            case 0: {
                Spring animation = this.owner.activity.mapController.createSpring();
                animation.setSpringConfig(this.owner.activity.mapCameraConfig);
                animation.setEndValue(1.0);
                // The flag is raised before the listener is attached and stays true, since this
                // class never clears it.
                SearchMapController.typeFlagOne = true;
                animation.setEndValue(1.0);
                // ClickDispatcher gets this listener, the clicked view and the code; the spring
                // itself comes fresh from createSpring on each click.
                animation.addListener(new ClickDispatcher(this, view, 4));
                break;
            }
            case 1: {
                Spring animation = this.owner.activity.mapController.createSpring();
                animation.setSpringConfig(this.owner.activity.mapCameraConfig);
                animation.setEndValue(1.0);
                SearchMapController.typeFlagTwo = true;
                animation.setEndValue(1.0);
                animation.addListener(new ClickDispatcher(this, view, 5));
                break;
            }
            case 2: {
                Spring animation = this.owner.activity.mapController.createSpring();
                animation.setSpringConfig(this.owner.activity.mapCameraConfig);
                animation.setEndValue(1.0);
                SearchMapController.typeFlagThree = true;
                animation.setEndValue(1.0);
                animation.addListener(new ClickDispatcher(this, view, 6));
                break;
            }
            case 3: {
                Spring animation = this.owner.activity.mapController.createSpring();
                animation.setSpringConfig(this.owner.activity.mapCameraConfig);
                animation.setEndValue(1.0);
                SearchMapController.typeFlagFour = true;
                animation.setEndValue(1.0);
                animation.addListener(new ClickDispatcher(this, view, 7));
                break;
            }
            case 4: {
                Spring animation = this.owner.activity.mapController.createSpring();
                animation.setSpringConfig(this.owner.activity.mapCameraConfig);
                animation.setEndValue(1.0);
                SearchMapController.typeFlagFive = true;
                animation.setEndValue(1.0);
                animation.addListener(new ClickDispatcher(this, view, 8));
                break;
            }
            case 5: {
                Spring animation = this.owner.activity.mapController.createSpring();
                animation.setSpringConfig(this.owner.activity.mapCameraConfig);
                animation.setEndValue(1.0);
                SearchMapController.typeFlagSix = true;
                animation.setEndValue(1.0);
                animation.addListener(new ClickDispatcher(this, view, 9));
                break;
            }
            case 6: {
                Spring animation = this.owner.activity.mapController.createSpring();
                animation.setSpringConfig(this.owner.activity.mapCameraConfig);
                animation.setEndValue(1.0);
                SearchMapController.typeFlagSeven = true;
                animation.setEndValue(1.0);
                animation.addListener(new ClickDispatcher(this, view, 10));
                break;
            }
            default: {
                Spring animation = this.owner.activity.mapController.createSpring();
                animation.setSpringConfig(this.owner.activity.mapCameraConfig);
                animation.setEndValue(1.0);
                SearchMapController.typeFlagEight = true;
                animation.setEndValue(1.0);
                animation.addListener(new ClickDispatcher(this, view, 11));
                break;
            }
        }
    }
}
