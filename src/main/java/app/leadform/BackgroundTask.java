package app.leadform;

import app.listing4.EnergyFilter;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executors;

/**
 * taskId 0 runs the messaging work; any other value calls
 * AlarmManagerSchedulerBroadcastReceiver.a().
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
                    if (messaging.f() == null) {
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
                AlarmManagerSchedulerBroadcastReceiver.a();
        }
    }
}
