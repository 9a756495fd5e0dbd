/*
 * Listener that receives each posted page message with its WebView, source origin, main-frame flag
 * and reply proxy.
 */
package messaging;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Receives the messages a page posts (androidx.webkit's WebViewCompat.WebMessageListener), with
 * the object to reply through.
 */
public interface MessageCallback {
    void onPostMessage(WebView view, WebMessageValue message, Uri sourceOrigin, boolean isMainFrame, Object replyProxy);
}
