package app.leadform;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * taskId 0 deletes the push token (FirebaseMessaging.deleteToken); any other value is the empty
 * completion callback of the transport alarm receiver.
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
                // FirebaseMessaging.deleteToken() inlined by R8 (the token check, then the delete on a
                // "Firebase-Messaging-Network-Io" thread); the served API does the same work.
                FirebaseMessaging.getInstance().deleteToken();
                return;
            default:
                // The empty completion callback of datatransport's AlarmManagerSchedulerBroadcastReceiver
                // (its onReceive lambda), merged here by R8; it has nothing to do.
                return;
        }
    }
}
