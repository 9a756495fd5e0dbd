/*
 * Bridges the EmojiCompat init callback to a MutableResult, so other code can read whether the
 * emoji font loaded.
 */
package app.results;

import androidx.emoji2.text.EmojiCompat;

import app.future.ResultFactory;

/**
 * Waits for the emoji font to load and then marks the result as loaded (true), or leaves it
 * false when loading failed.
 */
public final class ResultListener extends EmojiCompat.InitCallback {
    public final ResultFactory.MutableResult result;
    public final Object owner;

    public ResultListener(ResultFactory.MutableResult result, Object owner) {
        this.result = result;
        this.owner = owner;
    }

    @Override
    public void onInitialized() {
        // Runs once initialization has completed, and the result becomes true.
        result.setValue(true);
    }

    @Override
    public void onFailed(Throwable throwable) {
        // The throwable is dropped; only the false outcome reaches the result.
        result.setValue(false);
    }
}
