/*
 * Reformats one of the two amount fields of a RangeFilterHolder after every edit. The id chosen at
 * construction selects the field: 0 means minInput, and any other value means maxInput. Around
 * each call to TextFormatter.formatInput the watcher unregisters and then re-registers itself, so
 * text written back by the formatter does not trigger afterTextChanged again. The before-change
 * and on-change callbacks only dispatch to empty private methods.
 */
package app.pricefilter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class AmountTextWatcher implements TextWatcher {
    public final int id;
    public final RangeFilterHolder target;

    public AmountTextWatcher(RangeFilterHolder target, int id) {
        this.id = id;
        this.target = target;
    }

    private void ignoreFirst(CharSequence text, int start, int count, int after) {
    }

    private void ignoreSecond(CharSequence text, int start, int count, int after) {
    }

    private void ignoreThird(CharSequence text, int start, int count, int after) {
    }

    private void ignoreFourth(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        RangeFilterHolder holder;
        switch (id) {
            case 0:
                holder = target;
                // Detaching first matters: if the formatter edits the field while this watcher is
                // still attached, that edit would call afterTextChanged again and recurse.
                holder.minInput.removeTextChangedListener(this);
                EditText minInput = holder.minInput;
                TextFormatter.formatInput(minInput, s);
                holder.minInput = minInput;
                minInput.addTextChangedListener(this);
                return;
            // Every id other than 0 lands here, so ids 1, 2 and up all format maxInput.
            default:
                holder = target;
                holder.maxInput.removeTextChangedListener(this);
                EditText maxInput = holder.maxInput;
                TextFormatter.formatInput(maxInput, s);
                holder.maxInput = maxInput;
                maxInput.addTextChangedListener(this);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (id) {
            case 0:
                ignoreFirst(text, start, count, after);
                break;
            case 1:
                ignoreSecond(text, start, count, after);
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (id) {
            case 0:
                ignoreThird(text, start, before, count);
                break;
            case 1:
                ignoreFourth(text, start, before, count);
            default:
        }
    }
}
