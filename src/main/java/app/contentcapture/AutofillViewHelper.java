/*
 * Returns a view's autofill id; View.getAutofillId exists from API 26.
 */
package app.contentcapture;

import android.view.View;
import android.view.autofill.AutofillId;

public abstract class AutofillViewHelper {
    public static AutofillId getViewAutofillId(View view) {
        return view.getAutofillId();
    }
}
