/*
 * Collects a target's look in public fields and hands it to TapTarget only when onReady runs, so
 * the fields may be set in any order before the prompt asks for the target. onReady then fills
 * TapTarget's bounds, either from bounds or from the view's position on screen, shifts them by
 * both offsets and runs the given action. schedule is a second way into onReady.
 */
package tutorial;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.getkeepsafe.taptargetview.TapTarget;

/**
 * One step of a tutorial: a TapTargetView target (TapTargetView.showFor, or one of a
 * TapTargetSequence) pointing either at a view or at bounds on the screen, with the title shown
 * beside it. The screens set the look through public fields; the fields with the same role (the
 * names differ between screens) are combined and handed to TapTarget when the prompt asks for the
 * target, and the target's bounds are measured then (for a view, once it is laid out), moved down
 * by offset / verticalOffset pixels.
 */
public class TutorialStep extends TapTarget {
    /** The view pointed at, or null for a bounds target. */
    public final View targetView;
    /** The screen bounds pointed at, for a step without a view. */
    public Rect bounds;

    /** Colour resources: the outer circle, the target circle, the dimmed background, the text. */
    public int backgroundColorRes;
    public int outerColorRes;
    public int titleColor;
    public int highlightColorRes;
    public int targetColorRes;
    public int dimColorRes;
    public int circleColor;
    public int textColorRes;
    public int descriptionColor;

    /** Text sizes in sp (0 keeps the library's default). */
    public int titleTextSize;
    public int titleSize;
    public int descriptionTextSize;
    public int descriptionSize;

    public boolean showShadow;
    public boolean drawShadow;
    public boolean shadowEnabled;
    public boolean cancelable = true;
    /** Whether the icon is tinted; any of the three set to false turns tinting off. */
    public boolean tintIcon = true;
    public boolean tinted = true;
    public boolean tintTarget = true;
    public boolean transparent;
    public boolean transparentTarget;
    /** Pixels the target bounds are moved down (negative: up). */
    public int offset;
    public int verticalOffset;

    public Typeface typeface;
    public Drawable iconDrawable;
    /** The second argument of setIcon (1 for the selected icon, 0 for the normal one). */
    public int iconKind;
    public int iconSize;

    /** A step pointing at bounds, set through {@link #bounds} before it is shown. */
    public TutorialStep(CharSequence title) {
        // TapTarget starts with an empty Rect; if bounds is never set, onReady keeps that Rect and
        // only shifts it.
        super(new Rect(), title, null);
        this.targetView = null;
    }

    /** A step pointing at view. */
    public TutorialStep(View view, CharSequence title) {
        super(new Rect(), title, null);
        this.targetView = view;
    }

    /** The typeface of the title and description. */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** The icon drawn in the target circle, size pixels square (0 keeps its own size). */
    public void setIcon(Drawable drawable, int kind, int size) {
        this.iconDrawable = drawable;
        this.iconKind = kind;
        this.iconSize = size;
    }

    /** Runs action once the target's bounds are known. */
    public void schedule(Runnable action) {
        onReady(action);
    }

    @Override
    public void onReady(final Runnable runnable) {
        // Style is applied on every call, so field changes made before each showing reach
        // TapTarget.
        applyStyle();
        if (this.targetView == null) {
            if (this.bounds != null) {
                // set copies the coordinates into TapTarget's own Rect, so later changes to bounds
                // do not move a target already shown.
                super.bounds().set(this.bounds);
            }
            // The two offsets add up: offset 10 and verticalOffset -4 move the target down 6
            // pixels.
            super.bounds().offset(0, this.offset + this.verticalOffset);
            runnable.run();
            return;
        }
        final View view = this.targetView;
        Runnable measure = new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                // Screen coordinates, not parent-relative ones: a view at x 20, y 300, sized 100
                // by 48, gives bounds (20, 300, 120, 348).
                view.getLocationOnScreen(location);
                TutorialStep.super.bounds().set(location[0], location[1],
                        location[0] + view.getWidth(), location[1] + view.getHeight());
                TutorialStep.super.bounds().offset(0, offset + verticalOffset);
                runnable.run();
            }
        };
        // A view not yet laid out, or of zero width, has no usable position, so measuring waits
        // for the next layout pass.
        if (view.isLaidOut() && view.getWidth() > 0) {
            measure.run();
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed before measuring, so later layout passes neither
                    // measure again nor run the action twice.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    measure.run();
                }
            });
        }
    }

    /** Hands the fields to TapTarget's own settings. */
    private void applyStyle() {
        // For fields that share a role, the first nonzero one wins; if all are 0, the library's
        // own value is kept.
        int outer = firstSet(this.backgroundColorRes, this.outerColorRes, this.titleColor);
        if (outer != 0) {
            outerCircleColor(outer);
        }
        int target = firstSet(this.highlightColorRes, this.targetColorRes, 0);
        if (target != 0) {
            targetCircleColor(target);
        }
        int dim = firstSet(this.dimColorRes, this.circleColor, 0);
        if (dim != 0) {
            dimColor(dim);
        }
        int text = firstSet(this.textColorRes, this.descriptionColor, 0);
        if (text != 0) {
            textColor(text);
        }
        int title = firstSet(this.titleTextSize, this.titleSize, 0);
        // Only positive sizes are passed on; a negative size is ignored like 0.
        if (title > 0) {
            titleTextSize(title);
        }
        int description = firstSet(this.descriptionTextSize, this.descriptionSize, 0);
        if (description > 0) {
            descriptionTextSize(description);
        }
        // Shadow and transparency are on when any one of their fields is true.
        drawShadow(this.showShadow || this.drawShadow || this.shadowEnabled);
        cancelable(this.cancelable);
        tintTarget(this.tintIcon && this.tinted && this.tintTarget);
        transparentTarget(this.transparent || this.transparentTarget);
        if (this.typeface != null) {
            textTypeface(this.typeface);
        }
        if (this.iconDrawable != null) {
            // With iconSize 48 the drawable gets bounds (0, 0, 48, 48) before icon(drawable,
            // true); with 0 the one-argument icon is used instead.
            if (this.iconSize > 0) {
                this.iconDrawable.setBounds(0, 0, this.iconSize, this.iconSize);
                icon(this.iconDrawable, true);
            } else {
                icon(this.iconDrawable);
            }
        }
    }

    private static int firstSet(int a, int b, int c) {
        // firstSet(0, 5, 9) gives 5 and firstSet(0, 0, 9) gives 9; 0 counts as unset.
        return a != 0 ? a : (b != 0 ? b : c);
    }
}
