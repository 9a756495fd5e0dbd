/*
 * Wraps a spring and snapshots its current value into State once, in the constructor.
 * state.progress therefore does not follow later frames; reading a fresh value needs a new
 * AnimationFrame. The setters are thin aliases of two kinds: config setters call setSpringConfig
 * and end-value setters call setEndValue. addListener and start both register a listener.
 */
package app.animation;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;

/**
 * The press animation's spring as the click and frame handlers use it: state.progress is the
 * spring's value when this frame was taken; the setters drive the spring (its config, the value
 * it runs to, its listener).
 */
public final class AnimationFrame {

    /** The spring's position at one frame. */
    public static final class State {
        public final double progress;

        public State(double progress) {
            this.progress = progress;
        }
    }

    public final Spring spring;
    public final State state;

    public AnimationFrame(Spring spring) {
        this.spring = spring;
        // Read once here: a frame made at 0.3 keeps progress 0.3 even after the spring reaches 1.
        this.state = new State(spring.getCurrentValue());
    }

    /** Sends the spring back to end (0 returns a pressed view to its size). */
    public void finish(double end) {
        // finish, setFactor, setDuration and setSpeed all call setEndValue and behave identically.
        spring.setEndValue(end);
    }

    /** Sets the spring's tension and friction. */
    public void setCameraConfig(SpringConfig config) {
        spring.setSpringConfig(config);
    }

    /** Same as {@link #setCameraConfig}. */
    public void setTarget(SpringConfig config) {
        spring.setSpringConfig(config);
    }

    /** Same as {@link #setCameraConfig}. */
    public void setConfig(SpringConfig config) {
        spring.setSpringConfig(config);
    }

    /** Same as {@link #setDuration}: starts the spring towards end. */
    public void setFactor(double end) {
        spring.setEndValue(end);
    }

    /** Starts the spring towards end. */
    public void setDuration(double end) {
        spring.setEndValue(end);
    }

    /** Same as {@link #setDuration}. */
    public void setSpeed(double end) {
        spring.setEndValue(end);
    }

    /** Adds a listener for the spring's frames and its coming to rest. */
    public void addListener(SpringListener listener) {
        spring.addListener(listener);
    }

    /** Same as {@link #addListener}. */
    public void start(SpringListener listener) {
        spring.addListener(listener);
    }
}
