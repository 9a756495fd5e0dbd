/*
 * Static holder for a WebView feature check whose nested checker answers false on every call, so
 * callers take their plain-data path.
 */
package app.ui.callback;

/**
 * WebView feature checks.
 */
public final class ExpandTask {
    /**
     * Not instantiable; only the nested checker is used.
     */
    private ExpandTask() {
    }

    /**
     * Whether the WebView provider's message payloads can be used (androidx.webkit's
     * WEB_MESSAGE_ARRAY_BUFFER). The payload boundary is reached only through androidx.webkit's
     * provider glue, which this app does not ship, so the feature is never available and messages
     * are read as their plain data.
     */
    public static final class FeatureChecker {
        private FeatureChecker() {
        }

        public static boolean isSupported() {
            return false;
        }
    }
}
