/*
 * A plain marker result; an instance carries no data beyond its type.
 */
package app.coroutines.channel;

/**
 * The result of a send that did not deliver its element (the channel was full or closed).
 */
public class FailedResult {
    @Override
    public String toString() {
        return "Failed";
    }
}
