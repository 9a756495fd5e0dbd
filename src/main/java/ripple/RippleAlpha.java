/*
 * Immutable value that holds four ripple opacities, for the dragged, focused, hovered and pressed
 * states, and is built once per theme choice. equals compares the fields with ==, so a NaN field
 * never matches, even against itself. hashCode seeds a chain with the dragged bits times 31, folds
 * in the focused and hovered values through GraphicsUtils.combineHash, and adds the pressed bits
 * last.
 */
package ripple;

import app.graphics.GraphicsUtils;

public final class RippleAlpha {
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public RippleAlpha(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RippleAlpha)) return false;
        RippleAlpha that = (RippleAlpha) other;
        return draggedAlpha == that.draggedAlpha
                && focusedAlpha == that.focusedAlpha
                && hoveredAlpha == that.hoveredAlpha
                && pressedAlpha == that.pressedAlpha;
    }

    @Override
    public final int hashCode() {
        int draggedHash = Float.floatToIntBits(draggedAlpha) * 31;
        int focusedHash = GraphicsUtils.combineHash(focusedAlpha, draggedHash, 31);
        int hoveredHash = GraphicsUtils.combineHash(hoveredAlpha, focusedHash, 31);
        return Float.floatToIntBits(pressedAlpha) + hoveredHash;
    }

    /**
     * For darkAlpha this gives "RippleAlpha(draggedAlpha=0.16, focusedAlpha=0.24,
     * hoveredAlpha=0.08, pressedAlpha=0.24)", with the closing parenthesis added by the helper.
     */
    public final String toString() {
        StringBuilder builder = (new StringBuilder("RippleAlpha(draggedAlpha=")).append(this.draggedAlpha).append(", focusedAlpha=");
        return GraphicsUtils.appendFloatAndChar(builder.append(this.focusedAlpha).append(", hoveredAlpha=").append(this.hoveredAlpha).append(", pressedAlpha="), this.pressedAlpha, ')');
    }
}
