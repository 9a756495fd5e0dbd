/*
 * Compose DisposableEffect result that, when disposed, unregisters a ComponentCallbacks2 from the
 * application context. The kind value chooses which callback class the stored object is cast to.
 */
package app.compose.host;

import android.content.ComponentCallbacks2;
import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

public final class CallbackUnregistrar implements DisposableEffectResult {
    public final int kind;
    public final Context context;
    public final ComponentCallbacks2 callbacks;

    public CallbackUnregistrar(Context context, ComponentCallbacks2 componentCallbacks2, int i) {
        this.kind = i;
        this.context = context;
        this.callbacks = componentCallbacks2;
    }

    @Override // core.DisposeAction
    public final void dispose() {
        // Kind 0 expects a TrimCallbacks and every other kind a LowMemoryCallbacks. If the stored
        // object is the other type, the cast throws ClassCastException before anything is
        // unregistered.
        switch (this.kind) {
            case 0:
                this.context.getApplicationContext().unregisterComponentCallbacks((TrimCallbacks) this.callbacks);
                return;
            default:
                this.context.getApplicationContext().unregisterComponentCallbacks((LowMemoryCallbacks) this.callbacks);
                return;
        }
    }
}
