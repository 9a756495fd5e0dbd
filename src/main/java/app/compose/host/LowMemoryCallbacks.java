package app.compose.host;

import android.content.ComponentCallbacks2;

/** Callbacks registered on the application context to drop caches when memory runs low. */
public abstract class LowMemoryCallbacks implements ComponentCallbacks2 {
}
