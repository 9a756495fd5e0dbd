/*
 * Supplies the Animatable running flag; start and stop flip it and invalidate, so the next draw
 * sees the new state.
 */
package drawables;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A drawable that animates while running: subclasses draw the frame for the current time and keep
 * invalidating themselves while isRunning(). DispatchTask kind 4 starts one on the UI thread.
 */
public abstract class AnimatedDrawable extends Drawable implements Animatable {
    private boolean running;

    /**
     * Setting the flag alone does not redraw; start and stop add the invalidateSelf.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        setRunning(true);
        invalidateSelf();
    }

    @Override
    public void stop() {
        setRunning(false);
        invalidateSelf();
    }
}
