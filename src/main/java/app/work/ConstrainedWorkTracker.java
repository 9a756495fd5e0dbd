/*
 * Holds the shared state for work that waits on its constraints. specsById and constrainedSpecs
 * are changed together under lock, and the tracker learns the new set through replace. The class
 * itself only creates the empty collections and stores the tracker.
 */
package app.work;

import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The work that waits for its constraints (WorkManager's GreedyScheduler state): the specs by id,
 * the set handed to the constraints tracker, and the lock both are changed under.
 */
public class ConstrainedWorkTracker {
    /** Watches the constraints of a set of work specs (WorkManager's WorkConstraintsTracker). */
    public interface ConstraintsTracker {
        /** Watches exactly these specs from now on. */
        void replace(Iterable<WorkSpec> workSpecs);
    }

    public final Object lock = new Object();
    public final Map<String, WorkSpec> specsById = new HashMap<>();
    /**
     * The set keeps insertion order, so the set handed to replace lists the specs in the order
     * they were added.
     */
    public final Set<WorkSpec> constrainedSpecs = new LinkedHashSet<>();
    public final ConstraintsTracker constraintsTracker;

    public ConstrainedWorkTracker(ConstraintsTracker constraintsTracker) {
        this.constraintsTracker = constraintsTracker;
    }
}
