/*
 * Sends at most two lifecycle messages to the sessions service and queues again any that cannot be
 * delivered.
 */
package sessions

import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.listing4.FilterRow
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.Continuation

/**
 * Sends the lifecycle messages drained from a FilterRow's queue to the sessions service: only the
 * latest backgrounded (2) and foregrounded (1) message are sent, oldest first. Without a service
 * messenger (the owner's secondary), or when sending fails, a message goes back on the owner's
 * queue (its state) to be sent later.
 */
class SendMessagesTask(
    @JvmField val owner: FilterRow,
    @JvmField val messages: ArrayList<Message>,
    @JvmField val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Picks the newest message of each type and drops the rest. For example, backgrounded at
        // when=500 and foregrounded at when=300 are sent foregrounded first, then backgrounded.
        val latest = listOfNotNull(
            FilterRow.getLatestMessage(owner, messages, 2),
            FilterRow.getLatestMessage(owner, messages, 1)
        ).sortedBy { it.`when` }
        for (message in latest) {
            // The messenger is read again for each message, so one that appears or goes away
            // between the two sends is taken into account.
            val service = owner.secondary as Messenger?
            if (service == null) {
                (owner.state as LinkedBlockingDeque<Message>).offer(message)
                // Without a service the message is only queued, and no send is tried.
                continue
            }
            // A failed send puts that one message back on the queue, and the loop goes on with the
            // next message.
            try {
                service.send(message)
            } catch (e: RemoteException) {
                (owner.state as LinkedBlockingDeque<Message>).offer(message)
            }
        }
    }
}
