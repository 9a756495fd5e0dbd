// Stand-in for androidx.webkit's boundary interfaces (org.chromium.support_lib_boundary), through which
// androidx.webkit talks to the WebView provider; androidx.webkit is not served by any registry here.
// The interfaces are the ones androidx.webkit declares; the WebView provider implements them.
package org.chromium.support_lib_boundary;

import android.os.Handler;

import java.lang.reflect.InvocationHandler;

/** One end of a message channel between the app and a page. */
public interface WebMessagePortBoundaryInterface {
    void postMessage(InvocationHandler message);

    void close();

    void setWebMessageCallback(InvocationHandler callback);

    void setWebMessageCallback(InvocationHandler callback, Handler handler);
}
