/*
 * Wraps the WebView provider's reply-proxy boundary and forwards string messages to it.
 */
package app.ui.callback;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * Replies to a page that posted a message (androidx.webkit's JavaScriptReplyProxy), through the
 * WebView provider's reply proxy.
 */
public final class ExpensesTextWatcher {
    public final JsReplyProxyBoundaryInterface boundary;

    public ExpensesTextWatcher(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public void postMessage(String message) {
        // Passes the string on as is; nothing is queued or converted here.
        boundary.postMessage(message);
    }
}
