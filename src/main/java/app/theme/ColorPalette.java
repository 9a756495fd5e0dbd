/*
 * Holds five color values, each computed once by ColorUtils.fromArgb in the static initializer and
 * fixed for the life of the class.
 */
package app.theme;

import graphics.ColorUtils;

public abstract class ColorPalette {
    public static final long colorDark;
    public static final long colorAccent;
    public static final long colorSubtle;
    public static final long colorMid;
    public static final long colorLight;

    static {
        ColorUtils.fromArgb(4278190080L);
        ColorUtils.fromArgb(4294967295L);
        // The packed ARGB literals are long because each exceeds Integer.MAX_VALUE and would not
        // fit a signed int literal.
        colorDark = ColorUtils.fromArgb(4284301267L);
        colorMid = ColorUtils.fromArgb(4294441210L);
        colorLight = ColorUtils.fromArgb(4293783796L);
        colorAccent = ColorUtils.fromArgb(4292271077L);
        colorSubtle = ColorUtils.fromArgb(4290232530L);
        ColorUtils.fromArgb(4287072401L);
    }
}
