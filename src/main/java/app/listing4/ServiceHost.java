/*
 * Abstract holder of a FirebaseMessaging instance plus an isActive check; subclasses supply
 * isActive and run, and holder is assigned from outside.
 */
package app.listing4;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Firebase messaging's token sync (its SyncTask) as TaggedReceiver kind 7 reads it: the messaging
 * instance it syncs for, whether the device is online, and the sync itself (run).
 */
public abstract class ServiceHost implements Runnable {
    public FirebaseMessaging holder;

    public abstract boolean isActive();
}
