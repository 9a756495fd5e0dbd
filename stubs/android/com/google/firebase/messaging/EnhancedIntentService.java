// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which cannot run here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that handles each start intent as a task; when the task of an intent completes,
 * finishTask(intent) counts it done and stops the service once no intent is running.
 */
public abstract class EnhancedIntentService extends Service {
    private final Object lock = new Object();
    private int lastStartId;
    private int runningTasks;

    /** Handles one intent (on the main thread here). */
    public abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (lock) {
            lastStartId = startId;
            runningTasks++;
        }
        if (intent != null) {
            // Runs on the calling thread; real Firebase Messaging runs handleIntent on a
            // background executor.
            handleIntent(intent);
        }
        finishTask(intent);
        return START_NOT_STICKY;
    }

    /** The task of intent has completed. */
    public void finishTask(Intent intent) {
        synchronized (lock) {
            runningTasks--;
            if (runningTasks == 0) {
                stopSelfResult(lastStartId);
            }
        }
    }
}
