/*
 * Holds only the queue that passes requests on to the network side. The field is final, so the
 * constructor sets it once.
 */
package network;

import java.util.concurrent.BlockingQueue;

/**
 * The cache side of the request queue: a request whose cached answer is soft-expired is handed on
 * to the network through networkQueue, after the cached answer has been delivered.
 */
public final class CacheWorker {
    public final BlockingQueue<Request> networkQueue;

    public CacheWorker(BlockingQueue<Request> networkQueue) {
        this.networkQueue = networkQueue;
    }
}
