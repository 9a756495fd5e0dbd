/*
 * Callback singleton that, once a graph request completes, writes a fixed confirmation line to the
 * app-events log, tagged with the indexer's class name, and ignores the response.
 */
package app.indexing;

import app.delegate.Globals;
import app.delegate.Logger;
import app.sdk.Callback;
import app.sdk.GraphResponse;
import app.sdk.LoggingTarget;

import java.util.HashMap;

public final class AppIndexingListener implements Callback {
    public static final AppIndexingListener INSTANCE = new AppIndexingListener();

    @Override
    public final void onCompleted(GraphResponse response) {
        HashMap stringMap = Globals.stringMap;
        Logger.log(LoggingTarget.APP_EVENTS, ViewIndexer.getClassName(), "App index sent to FB!");
    }
}
