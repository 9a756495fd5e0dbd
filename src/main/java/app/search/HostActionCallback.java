/*
 * Forwards an action notification to the analytics holder, calling adjustWheels with 1 for index 0
 * and with 2 for every other index; the notification itself carries no data.
 */
package app.search;

import app.delegate2.AnalyticsHolder;
import app.map.ActionCallback;

public final class HostActionCallback
implements ActionCallback {
    public final AnalyticsHolder host;
    public final int index;

    public HostActionCallback(AnalyticsHolder analyticsHolder, int n) {
        this.index = n;
        this.host = analyticsHolder;
    }

    @Override
    public final void notifyListener() {
        switch (this.index) {
            default: {
                this.host.adjustWheels(2);
                return;
            }
            case 0: 
        }
        this.host.adjustWheels(1);
    }
}
