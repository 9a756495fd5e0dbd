/*
 * DisposableEffect result that runs the block held by its Action0 when the effect is disposed.
 */
package app.compose.host;

import androidx.compose.runtime.DisposableEffectResult;

public final class InvokeAdapter implements DisposableEffectResult {
    public final Action0 action;

    public InvokeAdapter(Action0 action) {
        this.action = action;
    }

    @Override // core.DisposeAction
    public final void dispose() {
        this.action.block.invoke();
    }
}
