/*
 * Keeps the watched work specs in a map keyed by id and answers, per id, whether WorkManager's
 * constraint tracker finds all of that spec's constraints met. replace swaps the whole watched set
 * while holding the map's lock. areAllConstraintsMet reads one spec under the same lock, then
 * checks it outside the lock, so the two methods may be called from different threads.
 */
package constraints;

import android.content.Context;

import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.work.ConstrainedWorkTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the constraints of a set of work specs against the device's state (battery, network,
 * storage), by the served WorkManager's {@link WorkConstraintsTracker} over its {@link Trackers}.
 */
public class ConstraintController implements ConstrainedWorkTracker.ConstraintsTracker {
    /**
     * Built over a new Trackers for the given context and executor, and never replaced.
     */
    public final WorkConstraintsTracker tracker;
    /** The object told about constraint changes (the worker that created this controller). */
    public final Object callback;
    public final Map<String, WorkSpec> specsById = new HashMap<>();

    public ConstraintController(Context context, TaskExecutor taskExecutor, Object callback) {
        this.tracker = new WorkConstraintsTracker(new Trackers(context, taskExecutor));
        this.callback = callback;
    }

    /** Watches exactly these specs from now on. */
    @Override
    public void replace(Iterable<WorkSpec> workSpecs) {
        synchronized (specsById) {
            // Clearing first means a spec missing from the new set stops being watched; a
            // duplicate id keeps the last spec given.
            specsById.clear();
            for (WorkSpec spec : workSpecs) {
                specsById.put(spec.id, spec);
            }
        }
    }

    /** Whether every constraint of the watched spec with this id is met now (true for an unknown id). */
    public boolean areAllConstraintsMet(String workSpecId) {
        WorkSpec spec;
        synchronized (specsById) {
            spec = specsById.get(workSpecId);
        }
        // An id that is not in the map, e.g. one the last replace left out, yields true without
        // asking the tracker.
        return spec == null || tracker.areAllConstraintsMet(spec);
    }
}
