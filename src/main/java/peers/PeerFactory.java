/*
 * A Callable whose call ignores kind and always wraps boundary, cast to the reply proxy boundary
 * interface, in a new ExpensesTextWatcher. A boundary of any other type fails with
 * ClassCastException, and each call returns a new wrapper.
 */
package peers;

import java.util.concurrent.Callable;

/**
 * Creates the app-side peer of a WebView provider object the first time it is asked for; kind 4
 * makes the reply proxy of a page (androidx.webkit's JavaScriptReplyProxyImpl), through which the
 * app answers the page's messages.
 */
public final class PeerFactory implements Callable<Object> {
    public final Object boundary;
    public final int kind;

    public PeerFactory(Object boundary, int kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new app.ui.callback.ExpensesTextWatcher((org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface) boundary);
    }
}
