/*
 * A single-method callback that receives each broadcast Intent to act on.
 */
package app.listing;

import android.content.Intent;

/** Takes the intents of a broadcast (TaggedReceiver kind 1). */
public interface IntentHandler {
    void handle(Intent intent);
}
