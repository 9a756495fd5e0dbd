/*
 * A shared AutofillManager callback that adds no overrides and keeps the default behavior.
 */
package app.autofill;

import android.view.autofill.AutofillManager;

public final class AutofillStateCallback extends AutofillManager.AutofillCallback {
    public static final AutofillStateCallback INSTANCE = new AutofillStateCallback();
}
