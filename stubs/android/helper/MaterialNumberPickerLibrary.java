// Stand-in for the MaterialNumberPicker library (a styled number picker), which no registry
// serves: the platform NumberPicker with the typeface setter the filter sections call.
package helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * A NumberPicker whose numbers can be given a typeface. Values, displayed values, bounds, wrap
 * and the value-change listener are the platform picker's.
 */
public class MaterialNumberPickerLibrary extends NumberPicker {

    public MaterialNumberPickerLibrary(Context context) {
        super(context);
    }

    public MaterialNumberPickerLibrary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialNumberPickerLibrary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the numbers in typeface: the picker's input field takes it and the picker redraws. */
    public void setTypeface(Typeface typeface) {
        // Only the input field takes the typeface; the platform picker draws the numbers above and
        // below it with its own paint, so they keep their font.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTypeface(typeface);
            }
        }
        invalidate();
    }
}
