/*
 * An Editable.Factory whose instance and watcher class live in static fields shared by every user.
 * newEditable builds a SpannableBuilder when the watcher class is set, and falls back to the
 * platform's plain editable otherwise.
 */
package editing;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * The editable factory shared by the edit texts that show emoji (emoji2's EmojiEditableFactory):
 * when the platform's DynamicLayout change watcher class could be loaded, new editables are
 * emoji2 SpannableBuilders, which keep that watcher's span callbacks in step with emoji spans.
 */
public final class ChangeWatcherRegistry extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile ChangeWatcherRegistry instance;
    public static Class<?> changeWatcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        // The class is read on every call, so setting it later affects only the editables made
        // after that.
        if (changeWatcherClass != null) {
            return SpannableBuilder.create(changeWatcherClass, source);
        }
        return super.newEditable(source);
    }
}
