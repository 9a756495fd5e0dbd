/*
 * Holds the active config snapshot behind a lock, together with the executor that follow-up
 * activation work runs on.
 */
package remote;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import config.ConfigSnapshot;

/**
 * Makes fetched config the active one: store keeps the active snapshot; the activation continues
 * on executor (ActivationContinuation) after the save.
 */
public class ConfigActivator {
    /** The active snapshot. */
    public static class ActiveStore {
        private ConfigSnapshot active;

        /**
         * Sets the snapshot at once and returns an already-completed task holding it, so
         * continuations attached to that task see it immediately.
         */
        public synchronized Task<ConfigSnapshot> save(ConfigSnapshot snapshot) {
            active = snapshot;
            return Tasks.forResult(snapshot);
        }

        /**
         * Synchronized like save, so a reader always sees the latest saved snapshot; it is null
         * before any save.
         */
        public synchronized ConfigSnapshot get() {
            return active;
        }
    }

    public final ActiveStore store = new ActiveStore();
    public final Executor executor;

    public ConfigActivator(Executor executor) {
        this.executor = executor;
    }
}
