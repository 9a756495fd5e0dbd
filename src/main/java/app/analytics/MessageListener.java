/*
 * Callback that receives a message type code together with its data bundle.
 */
package app.analytics;

import android.os.Bundle;

public interface MessageListener {
    void onMessageTriggered(int messageType, Bundle data);
}
