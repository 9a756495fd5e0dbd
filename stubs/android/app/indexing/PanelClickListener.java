// Stand-in for the Facebook SDK's codeless events state (com.facebook.appevents.codeless
// CodelessManager): whether Facebook's servers asked for the app's views to be indexed.
package app.indexing;

import java.util.concurrent.atomic.AtomicBoolean;

/** Codeless app indexing state. */
public final class PanelClickListener {
    /** Set from the server's "is_app_indexing_enabled" answer; off until it says otherwise. */
    public static final AtomicBoolean appIndexingEnabled = new AtomicBoolean(false);

    private PanelClickListener() {
    }
}
