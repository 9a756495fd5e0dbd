/*
 * Subclasses FailedResult, so a check for FailedResult also catches closed sends. A normal close
 * prints as Closed(null).
 */
package app.coroutines.channel;

/**
 * The result of a send to a closed channel; cause is the close cause, null when the channel was
 * closed normally.
 */
public class ClosedResult extends FailedResult {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Closed(" + cause + ")";
    }
}
