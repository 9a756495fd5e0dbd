/*
 * Converts the outcome of the save task into a Boolean.
 */
package remote;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** After the fetched config was saved as active: true when the save succeeded. */
public class ActivationContinuation implements Continuation<Object, Boolean> {
    public final ConfigActivator activator;

    public ActivationContinuation(ConfigActivator activator) {
        this.activator = activator;
    }

    @Override
    public Boolean then(Task<Object> task) {
        // A failed task, or a successful one with a null result, gives false. getResult is read
        // only once isSuccessful is true, so a failed task's exception is never rethrown here.
        return task.isSuccessful() && task.getResult() != null;
    }
}
