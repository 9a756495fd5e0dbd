/*
 * Calls deleteToken on the messaging instance and then completes the TaskCompletionSource with
 * null. Whoever waits on that source's Task learns how the call ended.
 */
package app.listing4;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The network half of FirebaseMessaging.deleteToken, which R8 inlined into
 * app.leadform.BackgroundTask: run on the "Firebase-Messaging-Network-Io" thread, it deletes the
 * install's token and completes the task source (with null, or with the failure). Kind 1 is the
 * only kind the app builds.
 */
public final class EnergyFilter implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource completion;
    public final int kind;

    public EnergyFilter(FirebaseMessaging messaging, TaskCompletionSource completion, int kind) {
        this.messaging = messaging;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            messaging.deleteToken();
            completion.setResult(null);
        } catch (Exception e) {
            // Any Exception thrown by the call completes the source instead, so the failure
            // reaches the waiting Task rather than ending the running thread.
            completion.setException(e);
        }
    }
}
