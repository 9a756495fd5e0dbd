/*
 * Draws a ripple on top of its content and cleans up the ripple animation it owns when its
 * remembered slot is dropped. drawRipple computes the radius in pixels, draws the content, then
 * has the observer draw at the target radius and color. If currentRipple holds an animation,
 * drawRipple updates it with the time, radius, color and pressed alpha and paints it on the native
 * canvas. dispose and abandon run the same teardown against the shared RippleContainer.
 * resetRipple clears currentRipple, so later draws skip the animation until one is set again.
 */
package ripple;

import app.motion.InvalidateTask;
import app.motion.MapControls;
import app.prefs.SecurePrefs;

import draw.DrawContext;

import compose.MutableState;
import compose.RememberObserver;
import compose.State;
import compose.StateUtils;

import indication.DrawModifier;
import node.DrawScope;

import math.MathUtils;

import graphics.Canvas;
import graphics.CanvasUtils;
import graphics.Color;

import android.view.ViewGroup;

import java.util.LinkedHashMap;

/**
 * bounded is fixed to true and radius to NaN in the constructor, so every draw takes the
 * computed-radius path.
 */
public final class RippleNode implements RememberObserver, RippleResettable, DrawModifier {
    public final boolean bounded;
    public final float radius;
    public final State color;
    public final State alpha;
    public final ViewGroup host;
    public RippleContainer rippleState;
    public final MutableState currentRipple;
    public final SecurePrefs observer;
    public final MutableState focused;
    public long lastDrawTime;
    public int radiusPx;
    public final InvalidateTask invalidate;

    @Override
    public final void drawRipple(DrawScope drawScope) {
        DrawContext drawCtx = drawScope.context;
        this.lastDrawTime = drawCtx.graphics.timestamp();
        // Example: a 100 by 40 size at density 2 gives 100 / 2 + 10 * 2 = 70, so radiusPx is 70.
        this.radiusPx = Float.isNaN(radius)
                ? MathUtils.roundToInt(RippleUtils.boundedRadius(drawScope, bounded, drawScope.size()))
                : drawScope.roundToPx(radius);
        long ripplecolor = ((Color) this.color.getValue()).value;
        float f = ((RippleAlpha) this.alpha.getValue()).pressedAlpha;
        // Content is drawn first so the observer layer and the ripple paint over it.
        drawScope.drawContent();
        float targetRadius = Float.isNaN(radius) ? RippleUtils.boundedRadius(drawScope, true, drawScope.size()) : drawScope.toPx(radius);
        observer.draw(targetRadius, ripplecolor, drawScope);
        Canvas canvas = drawCtx.graphics.canvas();
        ((Boolean) focused.getValue()).booleanValue();
        RippleAnimation ripple = (RippleAnimation) currentRipple.getValue();
        // With no active animation, only the content and the observer layer are drawn.
        if (ripple != null) {
            ripple.update(drawCtx.graphics.timestamp(), this.radiusPx, ripplecolor, f);
            ripple.draw(CanvasUtils.toNativeCanvas(canvas));
        }
    }

    @Override
    public void resetRipple() {
        currentRipple.setValue(null);
    }

    /**
     * Does nothing when rippleState is null. Otherwise it clears the current ripple, finishes this
     * node's animation and removes the two mappings that tie the node and its animation together,
     * then places the animation in container.disposed.
     */
    @Override
    public void dispose() {
        RippleContainer container = this.rippleState;
        if (container != null) {
            resetRipple();
            MapControls controls = container.controls;
            RippleAnimation animation = (RippleAnimation) ((LinkedHashMap) controls.primary).get(this);
            if (animation != null) {
                animation.finish();
                LinkedHashMap leadingMap = (LinkedHashMap) controls.primary;
                RippleAnimation leading = (RippleAnimation) ((LinkedHashMap) leadingMap).get(this);
                if (leading != null) {
                    // controls.secondary is keyed by animation, so the entry is removed via the
                    // animation found under this node in primary.
                    RippleResettable resettable = (RippleResettable) ((LinkedHashMap) controls.secondary).remove(leading);
                }

                ((LinkedHashMap) leadingMap).remove(this);
                container.disposed.add(animation);
            }
        }
    }

    /**
     * Same teardown as dispose, so a node dropped without ever being remembered releases its
     * animation the same way.
     */
    @Override
    public void abandon() {
        RippleContainer container = this.rippleState;
        if (container != null) {
            resetRipple();
            MapControls controls = container.controls;
            RippleAnimation animation = (RippleAnimation) ((LinkedHashMap) controls.primary).get(this);
            if (animation != null) {
                animation.finish();
                LinkedHashMap leadingMap = (LinkedHashMap) controls.primary;
                RippleAnimation leading = (RippleAnimation) ((LinkedHashMap) leadingMap).get(this);
                if (leading != null) {
                    RippleResettable resettable = (RippleResettable) ((LinkedHashMap) controls.secondary).remove(leading);

                }

                ((LinkedHashMap) leadingMap).remove(this);
                container.disposed.add(animation);
            }
        }
    }

    @Override
    public void onRemembered() {

    }

    /**
     * radiusPx stays -1 and lastDrawTime stays 0 until the first drawRipple call sets them;
     * currentRipple starts empty and focused starts true.
     */
    public RippleNode(State color, State interaction, ViewGroup viewGroup) {
        this.observer = new SecurePrefs(true,
                new InvalidateTask(interaction, 7));
        this.bounded = true;
        this.radius = Float.NaN;
        this.color = color;
        this.alpha = interaction;
        this.host = viewGroup;
        Object initialRipple = null;
        this.currentRipple = StateUtils.mutableStateOf(initialRipple);
        Boolean initialFocus = Boolean.TRUE;
        this.focused = StateUtils.mutableStateOf(initialFocus);
        this.lastDrawTime = 0L;
        this.radiusPx = -1;
        this.invalidate = new InvalidateTask(this, 5);
    }
}
