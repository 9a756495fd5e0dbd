/*
 * Wraps AutofillViewHelper.getViewAutofillId so callers always get a new, non-null OptionalValue;
 * the class holds no state and cannot be instantiated.
 */
package app.autofill;

import app.compose.host.AutofillViewNode;
import app.contentcapture.AutofillViewHelper;
import app.contentcapture.OptionalValue;

/** Reads the autofill id of a host view. */
public final class AutofillNodeLookup {
    private AutofillNodeLookup() {
    }

    /** The view's autofill id, held in an OptionalValue whose value is null when it has none. */
    public static OptionalValue findAutofillId(AutofillViewNode node) {
        return new OptionalValue(AutofillViewHelper.getViewAutofillId(node));
    }
}
