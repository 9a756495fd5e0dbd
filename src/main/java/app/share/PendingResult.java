/*
 * Holds one TaskCompletionSource, made with the object; the service sets its result when it is
 * done, and the waiting caller listens on the source's Task.
 */
package app.share;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A piece of work handed to a service whose caller waits for it: completionSource completes once
 * the service is done with it (with a null result).
 */
public final class PendingResult {
    public final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
}
