/*
 * close forwards to the boundary port and throws NullPointerException when portBoundary was never
 * set.
 */
package ports;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/**
 * A port of a message channel that a page sent with a message (androidx.webkit's
 * WebMessagePortImpl): the provider's side of it.
 */
public final class RefreshState {
    public WebMessagePortBoundaryInterface portBoundary;

    public void close() {
        portBoundary.close();
    }
}
