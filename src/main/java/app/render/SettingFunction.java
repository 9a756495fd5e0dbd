/*
 * Compose lambda that emits a spacer of size dp. kind 0 calls SizedSpace; any other kind calls
 * Space.
 */
package app.render;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.velretor.util.SearchUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SettingFunction implements Function2 {

    public final int kind;

    public final float dp;

    public SettingFunction(float dp, int flags, int kind) {
        this.kind = kind;
        this.dp = dp;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming changed-flags argument is only null-checked above. The flags passed on
        // always come from updateChangedFlags(7), whatever the caller sent.
        int key = RecomposeScopeImplKt.updateChangedFlags(7);
        float dp = this.dp;
        int kind = this.kind;
        if (kind != 0) {
            SearchUtils.Space(dp, composer, key);
        } else {
            SearchUtils.SizedSpace(dp, composer, key);
        }
        return Unit.INSTANCE;
    }
}
