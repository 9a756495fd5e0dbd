/*
 * Watches an edit text and, after each change that adds text, asks EmojiCompat to process only the
 * newly typed range so emoji there get spans. Only onTextChanged does any work, and it does
 * nothing until EmojiCompat is configured and its load has succeeded.
 */
package editing;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Replaces emoji in the text typed into an edit text with emoji spans (emoji2's
 * EmojiTextWatcher), once EmojiCompat has loaded its font.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final EditText editText;

    public TextWatcherAdapter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skips layout-editor previews, deletions where fewer characters came in than left (e.g.
        // before 3, count 1), and text that cannot carry spans.
        if (editText.isInEditMode() || before > count || !(s instanceof Spannable)) {
            return;
        }
        if (EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Only the inserted range start..start+count is processed; e.g. pasting 4 characters
            // at index 10 covers 10..14.
            EmojiCompat.get().process(s, start, start + count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
