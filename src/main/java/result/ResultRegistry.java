/*
 * Routes raw activity results to registered callbacks through two lookups: request code to key in
 * keyList, then key to CallbackEntry in callbacks. A result is delivered only when its key has a
 * callback and is also listed in activeKeys. Otherwise the result waits in pendingKeys until a
 * later registration picks it up.
 */
package result;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Book-keeping of launched activity results, as androidx's ActivityResultRegistry keeps it: request
 * codes map to keys, keys to the registered callback; a result that arrives while no callback is
 * registered is kept until one is.
 */
public abstract class ResultRegistry {

    /** Receives the result of a launch. */
    public interface ResultCallback {
        void onResult(Object result);
    }

    /** A registered callback. */
    public static class CallbackEntry {
        public ResultCallback callback;

        public CallbackEntry(ResultCallback callback) {
            this.callback = callback;
        }
    }

    /** Request code to key. */
    public final Map<Integer, String> keyList = new HashMap<>();
    /** Key to its registered callback. */
    public final Map<String, CallbackEntry> callbacks = new HashMap<>();
    /** Raw results (an {@link ActivityResult} per key) kept until a callback is registered. */
    public final Bundle pendingKeys = new Bundle();
    /** Parsed results kept until a callback is registered. */
    public final Map<String, Object> pendingResults = new HashMap<>();
    /** Keys launched and still waiting for their result. */
    public final ArrayList<String> activeKeys = new ArrayList<>();

    /**
     * Delivers a raw result for requestCode: to the key's callback when one is registered and the
     * key was launched, else kept in pendingKeys. Returns false for an unknown request code.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = keyList.get(requestCode);
        // An unknown request code is neither delivered nor stored.
        if (key == null) {
            return false;
        }
        CallbackEntry entry = callbacks.get(key);
        if (entry != null && entry.callback != null && activeKeys.contains(key)) {
            // Removed before the callback runs, so the launch counts as answered even if the
            // callback throws; remove(Object) is the overload used, because key is a String.
            activeKeys.remove(key);
            entry.callback.onResult(new ActivityResult(resultCode, data));
        } else {
            // Drops any parsed result for this key, so only the raw result stored next is kept; a
            // second result for the same key replaces the first in pendingKeys.
            pendingResults.remove(key);
            pendingKeys.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
