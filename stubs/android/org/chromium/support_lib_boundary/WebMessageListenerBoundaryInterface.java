// Stand-in for androidx.webkit's boundary interfaces (org.chromium.support_lib_boundary), through which
// androidx.webkit talks to the WebView provider; androidx.webkit is not served by any registry here.
// The interfaces are the ones androidx.webkit declares; the WebView provider implements them.
package org.chromium.support_lib_boundary;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

/** Receives the messages a page posts to a web message listener. */
public interface WebMessageListenerBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy);
}
