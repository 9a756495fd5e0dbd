/*
 * Attach-state listener that disposes a Disposable the first time the watched view detaches, then
 * stops listening.
 */
package app.compose.host;

import android.view.View;

import disposal.Disposable;

public final class DetachListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final Disposable disposable;

    public DetachListener(View view, Disposable disposable) {
        this.view = view;
        this.disposable = disposable;
    }

    @Override // android.view.View$OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View$OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // It removes itself from the stored view, not the callback argument, before disposing, so
        // later detaches of that view no longer reach it.
        this.view.removeOnAttachStateChangeListener(this);
        this.disposable.dispose();
    }
}
