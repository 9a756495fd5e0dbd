/*
 * Passes the context and the mode straight to SupportActionModeWrapper and also keeps the mode in
 * a final field. Code holding a wrapper can then match it to its appcompat mode.
 */
package app.actionmode;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

/**
 * A platform ActionMode wrapping an appcompat one (appcompat's SupportActionModeWrapper does the
 * work); it keeps the wrapped mode readable so callbacks can reuse the wrapper made for a mode.
 */
public class ActionModeWrapper extends SupportActionModeWrapper {
    /** The appcompat mode this wrapper stands for. */
    public final ActionMode wrappedMode;

    public ActionModeWrapper(Context context, ActionMode mode) {
        super(context, mode);
        this.wrappedMode = mode;
    }
}
