/*
 * Supplier for a ViewState's lazy values. Each invoke builds the value anew from owner.view, so
 * caching is left to the caller.
 */
package app.motion;

import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import app.core.ViewState;
import kotlin.jvm.functions.Function0;

/**
 * The lazy values of a ViewState: kind 8 the view's input method manager, kind 9 a plain input
 * connection to the view.
 */
public final class LazyInitializer implements Function0 {
    public final ViewState owner;
    public final int kind;

    public LazyInitializer(ViewState owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 8 yields the input connection; false makes it a non-full editor.
        if (kind == 8) {
            return owner.view.getContext().getSystemService(InputMethodManager.class);
        }
        return new BaseInputConnection(owner.view, false);
    }
}
