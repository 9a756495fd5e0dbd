/*
 * Pairs an intent with a completion source made alongside it, so the sender can wait on its task
 * until the service completes it.
 */
package support;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/** An intent handed to a bound service, and the task completed once the service has handled it. */
public final class IntentResultTask {
    public final Intent intent;
    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();

    public IntentResultTask(Intent intent) {
        this.intent = intent;
    }
}
