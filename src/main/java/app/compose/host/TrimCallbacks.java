package app.compose.host;

import android.content.ComponentCallbacks2;

/** Callbacks registered on the application context to drop caches when memory is trimmed. */
public abstract class TrimCallbacks implements ComponentCallbacks2 {
}
