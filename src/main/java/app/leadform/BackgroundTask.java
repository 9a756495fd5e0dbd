package app.leadform;

import app.listing4.EnergyFilter;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executors;

/**
 * taskId 0 runs the messaging work (FirebaseMessaging.deleteToken, inlined by R8); any other value is
 * the empty completion callback of datatransport's AlarmManagerSchedulerBroadcastReceiver.
 */
public final class BackgroundTask implements Runnable {
    public final int taskId;

    public BackgroundTask(int i) {
        taskId = i;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    if (messaging.getTokenWithoutTriggeringSync() == null) {
                        // Returns early when f() yields null; the completed task is discarded.
                        Tasks.forResult(null);
                        return;
                    }
                    final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    // Each run creates a new single-thread executor for the network work.
                    Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io")).execute(new EnergyFilter(messaging, taskCompletionSource, 1));
                    taskCompletionSource.getTask();
                } catch (Exception e) {
                    // Failures are only printed and never reach the calling thread.
                    e.printStackTrace();
                }
                return;
            default:
                // AlarmManagerSchedulerBroadcastReceiver.a() was the receiver's empty onReceive
                // lambda, merged here by R8; the served class keeps it private, and it does nothing.
                return;
        }
    }
}
