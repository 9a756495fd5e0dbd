/*
 * Routes every spring update through three overridable hooks in a chain, onAnimationFrame to
 * onAnimationUpdate to onFrame, so a subclass can hook in at any level. Overriding a higher hook
 * without calling super cuts off the lower ones. Coming to rest calls run, which every subclass
 * must supply.
 */
package animation;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Base of the press animations on buttons: a Rebound spring listener. Each frame of the spring is
 * handed to {@link #onAnimationFrame} (which subclasses override under that name or as
 * {@link #onAnimationUpdate} / {@link #onFrame}), and once the spring has come back to rest the
 * button's action runs through {@link #run()}.
 */
public abstract class ViewAction extends SimpleSpringListener implements Runnable {

    @Override
    public void onSpringUpdate(Spring spring) {
        onAnimationFrame(spring);
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        // Runs each time the spring settles, so a spring set moving again runs the action again.
        run();
    }

    /** One frame of the spring; by default passed on to {@link #onAnimationUpdate}. */
    public void onAnimationFrame(Spring frame) {
        onAnimationUpdate(frame);
    }

    /** One frame of the spring; by default passed on to {@link #onFrame}. */
    public void onAnimationUpdate(Spring frame) {
        onFrame(frame);
    }

    /** One frame of the spring; does nothing unless overridden. */
    public void onFrame(Spring frame) {
    }

    /** The button's action, run when the spring is at rest again. */
    @Override
    public abstract void run();
}
