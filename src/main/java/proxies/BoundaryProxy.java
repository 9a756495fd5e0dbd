/*
 * Wraps an invocation handler in a java.lang.reflect.Proxy that implements one given interface, so
 * every call on that interface reaches the handler's invoke.
 */
package proxies;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Turns an object handed over by the WebView provider (an InvocationHandler) into the boundary
 * interface it implements (androidx.webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass).
 */
public final class BoundaryProxy {
    private BoundaryProxy() {
    }

    /** A proxy of the interface whose calls go to the handler; null for a null handler. */
    public static Object castTo(Class<?> boundaryInterface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        // The proxy is defined in this class's own class loader, so boundaryInterface must be
        // visible from it, or newProxyInstance throws IllegalArgumentException.
        return Proxy.newProxyInstance(BoundaryProxy.class.getClassLoader(), new Class<?>[] {boundaryInterface}, handler);
    }
}
