/*
 * Queues topic subscribe and unsubscribe requests and sends them to FirebaseMessaging on one
 * background thread. addOperation appends to the synchronized TopicStore. scheduleSync sets
 * syncRunning and schedules sync on a single-thread executor, so two syncs never overlap. sync
 * drains the store oldest first and clears syncRunning at the end.
 */
package app.share;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Carries out the pending topic subscriptions of this install in order. Operations wait in store;
 * scheduleSync(delay) starts one background sync (syncRunning while it runs) that subscribes or
 * unsubscribes each pending operation and takes it off the store.
 */
public class TopicSyncer {
    /** One pending topic operation. */
    public static final class TopicOperation {
        public final String topic;
        public final boolean subscribe;

        public TopicOperation(String topic, boolean subscribe) {
            this.topic = topic;
            this.subscribe = subscribe;
        }
    }

    /** The pending operations, oldest first. */
    public static final class TopicStore {
        private final ArrayDeque<TopicOperation> operations = new ArrayDeque<>();

        public synchronized void add(TopicOperation operation) {
            operations.addLast(operation);
        }

        /** The oldest pending operation, or null when none is pending. */
        public synchronized TopicOperation nextOperation() {
            // peekFirst leaves the operation in the queue; sync removes it only after it has made
            // the operation's call.
            return operations.peekFirst();
        }

        public synchronized void remove(TopicOperation operation) {
            // TopicOperation keeps Object's equals, so this removes that exact object; a separate
            // operation with the same topic stays queued.
            operations.remove(operation);
        }
    }

    public final FirebaseMessaging messaging;
    public final TopicStore store = new TopicStore();
    public boolean syncRunning;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public TopicSyncer(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    /** Queues a subscription (subscribe) or an unsubscription of topic. */
    public void addOperation(String topic, boolean subscribe) {
        store.add(new TopicOperation(topic, subscribe));
    }

    /** Starts a sync after delaySeconds. */
    public synchronized void scheduleSync(long delaySeconds) {
        syncRunning = true;
        executor.schedule(this::sync, delaySeconds, TimeUnit.SECONDS);
    }

    private void sync() {
        try {
            TopicOperation operation;
            // The store is read again on every turn, so operations added while a sync runs are
            // carried out by that same sync.
            while ((operation = store.nextOperation()) != null) {
                if (operation.subscribe) {
                    messaging.subscribeToTopic(operation.topic);
                } else {
                    messaging.unsubscribeFromTopic(operation.topic);
                }
                // The Task returned by the messaging call is not awaited; the operation leaves the
                // store as soon as its request has been made.
                store.remove(operation);
            }
        } finally {
            // This runs even when a messaging call throws; any operations not yet removed stay
            // queued for the next sync.
            synchronized (this) {
                syncRunning = false;
            }
        }
    }
}
