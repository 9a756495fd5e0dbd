/*
 * Density and font scale drive every conversion. roundDpToPx gives whole pixels, dpSizeToSize maps
 * a packed width and height, and the sp methods take or return packed values.
 */
package density;

/**
 * Converts between dp, sp and pixels. Sizes are two floats packed in a long; sp values are
 * Compose's packed TextUnit (the unit type in the upper 32 bits, the float in the lower).
 */
public interface ScreenDensity {
    float getDensity();

    float getFontScale();

    float dpToPx(float dp);

    int roundDpToPx(float dp);

    long dpSizeToSize(long dpSize);

    float spToPx(long sp);

    float spToDp(long sp);

    long dpToSp(float dp);
}
