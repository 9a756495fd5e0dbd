package indexing;

import android.os.Bundle;
import android.util.Log;

import java.util.Timer;

/**
 * Sends the app's view tree for Facebook app indexing once a second while indexing is on
 * (ViewIndexer). previousDigest is the digest of the last tree the server took, so the same tree
 * is not sent twice. The Graph API cannot be reached from this app, so sendRequest logs the
 * request and the digest stays as it was.
 */
public final class IndexingScheduler {
    public static final String TAG = IndexingScheduler.class.getCanonicalName();

    public Timer indexingTimer;
    public String previousDigest;

    public void sendRequest(Bundle request, String digest) {
        Log.d(TAG, "App indexing request not sent (no Graph API): " + request.getString("graph_path"));
    }

    public static void logFailure() {
        Log.e(TAG, "Failed to start app indexing");
    }
}
