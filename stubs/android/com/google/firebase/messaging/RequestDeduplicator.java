// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which cannot run here.
package com.google.firebase.messaging;

import androidx.collection.ArrayMap;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

/**
 * Keeps one running token request per sender: a second request for the same sender gets the
 * running task. When a request completes, its entry is removed (under this object's lock), so the
 * next request starts a new one.
 */
public class RequestDeduplicator {
    /** The running token requests by sender. */
    public final ArrayMap<String, Task<String>> getTokenRequests = new ArrayMap<>();

    public synchronized Task<String> getOrStartGetTokenRequest(final String sender, Callable<Task<String>> start) {
        Task<String> running = getTokenRequests.get(sender);
        if (running != null) {
            return running;
        }
        Task<String> task;
        try {
            task = start.call();
        } catch (Exception e) {
            return com.google.android.gms.tasks.Tasks.forException(e);
        }
        getTokenRequests.put(sender, task);
        // Callers get the start task itself and may see it complete before this removal; real
        // Firebase hands back a chained task that removes the entry first.
        task.addOnCompleteListener(done -> {
            synchronized (RequestDeduplicator.this) {
                getTokenRequests.remove(sender);
            }
        });
        return task;
    }
}
