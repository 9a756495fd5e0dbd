/*
 * createRequest builds a request object and enqueue takes one; flag is a constant shared by all
 * implementers.
 */
package app.listing;

/** Work queued again on each connectivity change (TaggedReceiver kind 2). */
public interface ConnectivityScheduler {
    /** The log tag of the connectivity receiver. */
    String flag = "ConnectivityScheduler";

    Object createRequest();

    void enqueue(Object request);
}
