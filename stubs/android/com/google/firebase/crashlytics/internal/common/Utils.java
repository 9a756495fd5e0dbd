// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here: the helper that lets a thread wait for a task.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/**
 * Task helpers; {@link #b} is the continuation that releases a waiting thread when a task ends.
 */
public class Utils {
    /** Releases the thread waiting on {@code latch}; the task's outcome is read by the waiter. */
    public static Object b(CountDownLatch latch, Task<?> task) {
        latch.countDown();
        return null;
    }
}
