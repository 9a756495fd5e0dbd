/*
 * A TapTargetView subclass that keeps its layout numbers in public fields and computes the text
 * block and the outer circle from them. The constructor turns dp sizes into pixels with the
 * display density and makes every frame of the reveal animation redraw the view. getTextBounds
 * reads highlightBounds, outerTop, the text layouts and the view width, so all of these must be
 * set before it is called. getOuterCircleCenterPoint reuses textBounds when it is set and
 * otherwise computes it, and distance gives the radius that reaches the farthest corner of a
 * rectangle.
 */
package prompt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * A tap-target prompt (TapTargetView) with its layout state in reach of the app: the highlighted
 * target, the text block, the outer circle and the reveal animation. {@code DelayedRunnable}
 * kind 27 lays it out once the target's bounds are known; the geometry follows TapTargetView.
 */
public class MaterialTapTargetPrompt extends TapTargetView {
    /** The target's icon. */
    public static final class IconHolder {
        public Drawable drawable;
    }

    /** The target in this view's coordinates. */
    public final Rect highlightBounds = new Rect();
    /** Top and bottom of the bounding parent on screen. */
    public int outerTop;
    public int outerBottom;
    public final IconHolder iconHolder = new IconHolder();
    public boolean useIconTint;
    /** The icon drawn tinted, null when it is drawn as is. */
    public Bitmap iconBitmap;
    /** Paint of the target circle; its colour tints the icon. */
    public final Paint colorHolder = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stored text block; while it is null, getOuterCircleCenterPoint computes a fresh one.
     */
    public Rect textBounds;
    public int[] outerCircleCenter;
    /** Room around the target inside the outer circle. */
    public int highlightPadding;
    public int circleRadius;
    public int radiusOffset;
    /**
     * Runs from 0 to 1 over 250 ms; it is created with the prompt but not started here.
     */
    public final ValueAnimator revealAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(250L);
    public boolean visible;
    public StaticLayout titleLayout;
    public StaticLayout descriptionLayout;
    /** Radius of the target circle, and space between the texts. */
    public int targetRadius;
    public int textSpacing;
    /**
     * The smallest gap kept between the text block and either side of the view.
     */
    public int textPadding;
    public int textPositioningBias;

    public MaterialTapTargetPrompt(Context context, ViewManager parent, ViewGroup boundingParent, TapTarget target,
            TapTargetView.Listener listener) {
        super(context, parent, boundingParent, target, listener);
        float density = context.getResources().getDisplayMetrics().density;
        // On a density-2 screen, targetRadius is 88 px, highlightPadding 40 px and textPadding 80
        // px; the int cast drops any fraction.
        this.targetRadius = (int) (44 * density);
        this.highlightPadding = (int) (20 * density);
        this.radiusOffset = (int) (40 * density);
        this.textSpacing = (int) (8 * density);
        this.textPadding = (int) (40 * density);
        this.textPositioningBias = (int) (20 * density);
        this.revealAnimator.addUpdateListener(animation -> invalidate());
    }

    /**
     * The title height plus spacing, plus the description height when there is one; 0 without a
     * title, even when a description exists.
     */
    private int getTotalTextHeight() {
        if (titleLayout == null) {
            return 0;
        }
        if (descriptionLayout == null) {
            return titleLayout.getHeight() + textSpacing;
        }
        return titleLayout.getHeight() + descriptionLayout.getHeight() + textSpacing;
    }

    /**
     * The wider of the two layouts; 0 without a title.
     */
    private int getTotalTextWidth() {
        if (titleLayout == null) {
            return 0;
        }
        if (descriptionLayout == null) {
            return titleLayout.getWidth();
        }
        return Math.max(titleLayout.getWidth(), descriptionLayout.getWidth());
    }

    /** Where the text block goes: above the target when it fits below outerTop, else below. */
    public Rect getTextBounds() {
        int totalTextHeight = getTotalTextHeight();
        int totalTextWidth = getTotalTextWidth();
        // Where the text would start so that it ends one radius plus padding above the target's
        // centre: centre y 600, radius 88, padding 40 and text 200 tall give 272.
        int possibleTop = highlightBounds.centerY() - targetRadius - highlightPadding - totalTextHeight;
        // If that top still lies below outerTop it is used; otherwise the text starts the same
        // distance below the centre, here at 600 + 128 = 728.
        int top = possibleTop > outerTop ? possibleTop : highlightBounds.centerY() + targetRadius + highlightPadding;
        int relativeCenterDistance = getWidth() / 2 - highlightBounds.centerX();
        // The text's right edge is aimed at the target's centre shifted by textPositioningBias:
        // past the centre when the target is in the right half of the view, short of it otherwise.
        int bias = relativeCenterDistance < 0 ? -textPositioningBias : textPositioningBias;
        // With width 1080, bias 40, text 500 wide and target centre x 800: left = max(80, 340) =
        // 340 and right = min(1000, 840) = 840. At centre x 100, left is clamped to 80 and right
        // becomes 580.
        int left = Math.max(textPadding, highlightBounds.centerX() - bias - totalTextWidth);
        int right = Math.min(getWidth() - textPadding, left + totalTextWidth);
        return new Rect(left, top, right, top + totalTextHeight);
    }

    /** Centre of the outer circle: the target when it is near the top or bottom, else between target and text. */
    public int[] getOuterCircleCenterPoint() {
        int centerY = highlightBounds.centerY();
        // A target within one radius of outerTop or outerBottom gets the circle centred on itself;
        // outerTop 0, radius 88 and centre y 50 take this branch.
        if (centerY < outerTop + targetRadius || centerY > outerBottom - targetRadius) {
            return new int[] {highlightBounds.centerX(), centerY};
        }
        // Half the target's longer side plus padding, used to widen the horizontal span around the
        // target.
        int radius = Math.max(highlightBounds.width(), highlightBounds.height()) / 2 + highlightPadding;
        int totalTextHeight = getTotalTextHeight();
        // Above or below is decided by whether the text's top would be positive.
        boolean onTop = centerY - targetRadius - highlightPadding - totalTextHeight > 0;
        Rect text = textBounds != null ? textBounds : getTextBounds();
        // The span covers both the text and the target with the radius added on each side, and its
        // midpoint is the centre x. Text from 340 to 840 and a target from 700 to 900 with radius
        // 150 give a span of 340 to 1050 and a centre x of 695.
        int left = Math.min(text.left, highlightBounds.left - radius);
        int right = Math.max(text.right, highlightBounds.right + radius);
        int titleHeight = titleLayout == null ? 0 : titleLayout.getHeight();
        // The y lies one title height into the text block: counted from the text's top when the
        // text is above, and from just below the target when it is below.
        int circleCenterY = onTop
                ? centerY - targetRadius - highlightPadding - totalTextHeight + titleHeight
                : centerY + targetRadius + highlightPadding + titleHeight;
        return new int[] {(left + right) / 2, circleCenterY};
    }

    /** The largest distance from (x, y) to a corner of bounds. */
    public static int distance(int x, int y, Rect bounds) {
        // Checks all four corners and keeps the largest hypot, rounded up. From (0, 0), bounds 0,
        // 0, 3, 4 give 5, and bounds 0, 0, 1, 1 give ceil(1.414) = 2.
        double max = 0;
        int[] xs = {bounds.left, bounds.right};
        int[] ys = {bounds.top, bounds.bottom};
        for (int cx : xs) {
            for (int cy : ys) {
                max = Math.max(max, Math.hypot(cx - x, cy - y));
            }
        }
        return (int) Math.ceil(max);
    }
}
