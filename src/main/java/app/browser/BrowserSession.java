/*
 * An immutable pair of the browser component and the callback binder. Both are stored as given,
 * with no null check, and neither can be replaced after construction.
 */
package app.browser;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * A session with a browser's Custom Tabs service: the browser's component and the callback binder
 * that identifies the session in the intents opened with it.
 */
public final class BrowserSession {
    public final ComponentName componentName;
    public final IBinder callback;

    public BrowserSession(ComponentName componentName, IBinder callback) {
        this.componentName = componentName;
        this.callback = callback;
    }
}
