/*
 * Forwards Glide lifecycle events to a RequestManager and unregisters itself on destroy.
 * Registration is separate: the constructor only wraps the lifecycle in a Registrar, and nothing
 * is added until c.d(this) runs.
 */
package app.velretor.api;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

/**
 * Ties a Glide RequestManager to a lifecycle: ActionRunnable's default kind runs c.d(this) on the
 * main thread, which adds this binding to the lifecycle, so that the manager's requests start,
 * stop and are cleared with it.
 */
public class LifecycleBinding implements LifecycleListener {
    public final Registrar c;
    public final RequestManager requests;

    public LifecycleBinding(Lifecycle lifecycle, RequestManager requests) {
        // Not registered yet; without a later c.d(this) no lifecycle event ever reaches this
        // binding.
        this.c = new Registrar(lifecycle);
        this.requests = requests;
    }

    @Override
    public void onStart() {
        requests.onStart();
    }

    @Override
    public void onStop() {
        requests.onStop();
    }

    @Override
    public void onDestroy() {
        requests.onDestroy();
        // Removed after the manager is destroyed, so the lifecycle keeps no reference and sends no
        // further events.
        c.lifecycle.removeListener(this);
    }

    /** The lifecycle a binding registers with. */
    public static final class Registrar {
        public final Lifecycle lifecycle;

        public Registrar(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        /** Adds the listener to the lifecycle. */
        public void d(@NonNull LifecycleListener listener) {
            lifecycle.addListener(listener);
        }
    }
}
