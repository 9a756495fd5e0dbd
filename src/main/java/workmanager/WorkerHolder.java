/*
 * Wraps WorkManager's implementation, taking its database once when the holder is built. Work is
 * started through WorkProcessor.start, which looks up the spec's current generation in that
 * database and builds a StartStopToken for that id and generation. It then hands the token to
 * WorkManager's own processor, with runtime extras only when they have the right type. getInstance
 * builds a new holder on every call, so two callers never share one, though both wrap the same
 * WorkManagerImpl instance.
 */
package workmanager;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

/**
 * The process's WorkManager (androidx.work's WorkManagerImpl) with the two parts the app's work
 * code reaches: its database and a processor that starts a work spec by id.
 */
public class WorkerHolder {
    public final WorkManagerImpl workManager;
    public final WorkDatabase workDatabase;
    public final WorkProcessor processor;

    public WorkerHolder(WorkManagerImpl workManager) {
        this.workManager = workManager;
        // Read once here; a later change of the WorkManager's database is not picked up by this
        // field.
        this.workDatabase = workManager.getWorkDatabase();
        this.processor = new WorkProcessor(workManager);
    }

    /** The holder of the initialized WorkManager of {@code context}'s application. */
    public static WorkerHolder getInstance(Context context) {
        return new WorkerHolder(WorkManagerImpl.getInstance(context));
    }

    /** Starts work specs on WorkManager's processor. */
    public static class WorkProcessor {
        public final WorkManagerImpl workManager;

        public WorkProcessor(WorkManagerImpl workManager) {
            this.workManager = workManager;
        }

        /**
         * Starts the work spec {@code workSpecId} (its current generation); {@code runtimeExtras}
         * is passed on when it is a {@link WorkerParameters.RuntimeExtras}. Returns false when the
         * work is already running.
         */
        public boolean start(String workSpecId, Object runtimeExtras) {
            // Stays 0 when no spec with this id is stored, so the token then names generation 0 of
            // an unknown id; the processor decides what happens then.
            int generation = 0;
            androidx.work.impl.model.WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(workSpecId);
            if (spec != null) {
                generation = spec.getGeneration();
            }
            StartStopToken token = new StartStopToken(new WorkGenerationalId(workSpecId, generation));
            // Any other object, null included, becomes null extras instead of causing a
            // ClassCastException.
            WorkerParameters.RuntimeExtras extras = runtimeExtras instanceof WorkerParameters.RuntimeExtras
                    ? (WorkerParameters.RuntimeExtras) runtimeExtras : null;
            return workManager.getProcessor().startWork(token, extras);
        }
    }
}
