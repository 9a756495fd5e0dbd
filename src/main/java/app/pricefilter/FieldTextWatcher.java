/*
 * Reformats one of the two range inputs held by a RangeFilterHolder once each edit is complete.
 * Kind 0 selects the minimum input and any other kind the maximum. Only afterTextChanged acts: the
 * watcher is taken off its field, the field is formatted, and the watcher is put back.
 */
package app.pricefilter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class FieldTextWatcher implements TextWatcher {

    public final RangeFilterHolder owner;

    public final int kind;

    public FieldTextWatcher(
            RangeFilterHolder owner,
            int kind) {

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Neither kind reacts before or during a change, so all work waits until the edit has been
        // applied to the Editable.
        switch (kind) {
            case 0:
                break;

            case 1:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0:
                break;

            case 1:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:

                // Detached while formatting so the watcher does not fire on its own edit
                owner.minInput.removeTextChangedListener(this);

                EditText minInput = owner.minInput;
                TextFormatter.formatInput(minInput, s);
                // The same EditText is written back and then used to re-add the listener, so the
                // watcher returns to the field it was removed from.
                owner.minInput = minInput;

                minInput.addTextChangedListener(this);
                break;

            // Any kind other than 0 lands here and runs the same detach, format and reattach steps
            // on the maximum input.
            default:

                owner.maxInput.removeTextChangedListener(this);

                EditText maxInput = owner.maxInput;
                TextFormatter.formatInput(maxInput, s);
                owner.maxInput = maxInput;

                maxInput.addTextChangedListener(this);
                break;
        }
    }
}
