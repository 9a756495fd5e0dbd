package ripple;

import animation.TweenSpec;
import animation.IntRangeFilter;

public abstract class RippleDefaults {
    /**
     * Single shared TweenSpec built with IntRangeFilter's default easing.
     */
    public static final TweenSpec defaultSpec = new TweenSpec(15, IntRangeFilter.defaultEasing);
}
