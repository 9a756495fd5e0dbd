/*
 * A two-argument callback that captures layout settings (size, color, alpha, looping, timing,
 * easing curve, count and a listener) and, when invoked with a Composer, passes all of them to
 * LayoutContent.render. It always returns UnitValue.instance.
 */
package app.layout;

import runtime.types.UnitValue;
import app.easing.EasingCurve;
import app.functions.Callback0;
import app.functions.Callback2;
import app.runtime.ComposeFlags;
import app.runtime.Composer;
import app.ui.LayoutContent;

public final class LayoutInvoker implements Callback2 {
    public final float alpha;
    public final int color;
    public final Integer count;
    public final long delay;
    public final long duration;
    public final EasingCurve interpolator;
    public final Callback0 listener;
    public final boolean loop;
    public final float sizeDp;

    public LayoutInvoker(float f, int i, float f2, boolean z, long j, long j2, EasingCurve easingCurve, Integer num, Callback0 callback0, int i2) {
        this.sizeDp = f;
        this.color = i;
        this.alpha = f2;
        this.loop = z;
        this.duration = j;
        this.delay = j2;
        this.interpolator = easingCurve;
        this.count = num;
        this.listener = callback0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags passed to render come from ComposeFlags.updateFlags(7), not from the second
        // argument.
        int flags = ComposeFlags.updateFlags(7);
        LayoutContent.render(this.sizeDp, this.color, this.alpha, this.loop, this.duration, this.delay, this.interpolator, this.count, this.listener, composer, flags);
        return UnitValue.instance;
    }
}
