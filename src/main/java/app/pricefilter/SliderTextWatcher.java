/*
 * Reformats a price edit field after each change by passing its text to
 * PriceRangeFilter.formatInput: index 0 handles minEdit and any other index handles maxEdit.
 * beforeTextChanged, onTextChanged and the four private methods do nothing.
 */
package app.pricefilter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// TextWatcher for slider input fields

public final class SliderTextWatcher implements TextWatcher {
    public final int index;
    public final PriceRangeFilter slider;

    public SliderTextWatcher(PriceRangeFilter slider, int i) {
        this.index = i;
        this.slider = slider;
    }

    private final void onAfterEdit(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void onBeforeEdit(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void onEdit(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void onEditDone(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.index) {
            case 0:
                PriceRangeFilter priceRangeFilter = slider;
                // The watcher is removed first so that the text change made by formatInput doesn't
                // call afterTextChanged again. It is added back once formatting is done.
                priceRangeFilter.minEdit.removeTextChangedListener(this);
                EditText editText = priceRangeFilter.minEdit;
                PriceRangeFilter.formatInput(editText, editable);
                priceRangeFilter.minEdit = editText;
                editText.addTextChangedListener(this);
                return;
            default:
                PriceRangeFilter priceRangeFilter2 = slider;
                // Same remove-format-reattach sequence for the max field, for the same reason.
                priceRangeFilter2.maxEdit.removeTextChangedListener(this);
                EditText editText2 = priceRangeFilter2.maxEdit;
                PriceRangeFilter.formatInput(editText2, editable);
                priceRangeFilter2.maxEdit = editText2;
                editText2.addTextChangedListener(this);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing is needed before the change, since all the work happens in afterTextChanged.
        switch (this.index) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.index) {
            case 0:
                return;
            default:
                return;
        }
    }
}
