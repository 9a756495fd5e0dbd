/*
 * Click handler for a group of filter buttons sharing one FilterHolder. Each click builds an
 * AnimationFrame from a spring made by the activity's map controller, applies the activity's map
 * camera configuration and a duration of 1.0, and marks one entry of the static FilterHolder.flags
 * list as true. It then attaches an ActionHandler that receives this listener, the clicked view
 * and a code. The id chooses only the flag index and that code; the rest of the work is the same
 * in every branch.
 */
package app.search;

import android.view.View;

import app.animation.AnimationFrame;

public final class FilterToggleListener
implements View.OnClickListener {
    public final int id;
    public final FilterHolder holder;

    public FilterToggleListener(FilterHolder holder, int n) {
        this.id = n;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AnimationFrame animationFrame;
        // Ids map to a flag index and a handler code as follows: 0 gives flag 9 and code 1, 1
        // gives flag 10 and code 2, and 2 gives flag 0 and code 0. Ids 3 to 9 give flag id − 2 and
        // code id, and any other id gives flag 8 and code 10. For example, id 5 sets flags[3] and
        // passes code 5.
        switch (this.id) {
            default: {
                FilterHolder filterHolder = this.holder;
                // The holder's state must already point at a SearchMapController whose activity
                // has a map controller, or this line throws NullPointerException.
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                // ArrayList.set only replaces an existing entry, so flags must already hold at
                // least 11 elements or set throws IndexOutOfBoundsException. Because the list is
                // static, every listener and holder sees the same marks.
                FilterHolder.flags.set(8, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 10));
                return;
            }
            case 9: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                FilterHolder.flags.set(7, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 9));
                return;
            }
            case 8: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                FilterHolder.flags.set(6, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 8));
                return;
            }
            case 7: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                FilterHolder.flags.set(5, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 7));
                return;
            }
            case 6: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                FilterHolder.flags.set(4, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 6));
                return;
            }
            case 5: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                FilterHolder.flags.set(3, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 5));
                return;
            }
            case 4: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                FilterHolder.flags.set(2, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 4));
                return;
            }
            case 3: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                FilterHolder.flags.set(1, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 3));
                return;
            }
            case 2: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                FilterHolder.flags.set(0, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 0));
                return;
            }
            case 1: {
                FilterHolder filterHolder = this.holder;
                animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
                animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
                animationFrame.setDuration(1.0);
                // Id 1 marks the highest index, 10, which is why flags needs eleven entries.
                FilterHolder.flags.set(10, Boolean.TRUE);
                animationFrame.setDuration(1.0);
                animationFrame.addListener(new ActionHandler(this, view, 2));
                return;
            }
            case 0: 
        }
        // Id 0 reaches this code because its empty case falls out of the switch.
        FilterHolder filterHolder = this.holder;
        animationFrame = new AnimationFrame(filterHolder.state.activity.mapController.createSpring());
        animationFrame.setCameraConfig(filterHolder.state.activity.mapCameraConfig);
        animationFrame.setDuration(1.0);
        FilterHolder.flags.set(9, Boolean.TRUE);
        animationFrame.setDuration(1.0);
        animationFrame.addListener(new ActionHandler(this, view, 1));
    }
}
