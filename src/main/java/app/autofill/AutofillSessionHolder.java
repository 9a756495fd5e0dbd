/*
 * Collects the autofill dependencies of one view node and resolves the node's AutofillId in the
 * constructor. Autofill is first switched on for the node, then its id is looked up; if the lookup
 * has no id, construction fails, so every instance holds a non-null autofillId and a new empty
 * cache.
 */
package app.autofill;

import android.graphics.Rect;
import android.view.autofill.AutofillId;

import text.StringUtils;
import app.cache.ContainerMap;
import app.compose.host.AutofillCompat;
import app.compose.host.AutofillViewNode;
import app.delegate.DynamicDelegate;
import app.contentcapture.OptionalValue;

// Holds the autofill state of a view: its dependencies, package name and root autofill id.
public final class AutofillSessionHolder extends ExpensesTextWatcher {
    public final AutofillId autofillId;
    /**
     * Starts false; nothing in this constructor sets it.
     */
    public boolean autofillRequested;
    public final DynamicDelegate context;
    public final ContainerMap cache;
    public final String hint;
    public final AutofillSession session;
    public final AutofillViewData viewData;
    public final AutofillViewNode node;

    public AutofillSessionHolder(DynamicDelegate context, AutofillViewData viewData, AutofillViewNode node, AutofillSession session, String hint) {
        super();
        this.context = context;
        this.viewData = viewData;
        this.node = node;
        this.session = session;
        this.hint = hint;
        new Rect();
        // Runs before the id lookup, so the node has autofill enabled when its id is read.
        AutofillCompat.ensureEnabled(node);
        OptionalValue wrapper = AutofillNodeLookup.findAutofillId(node);
        AutofillId id;
        if (wrapper != null) {
            id = (AutofillId) wrapper.value;
        } else {
            id = null;
        }
        // A null wrapper and a wrapper holding null both end here and throw an
        // IllegalStateException-style error, so no instance is ever built without an id.
        if (id == null) {
            throw StringUtils.stateError("Required value was null.");
        }
        this.autofillId = id;
        this.cache = new ContainerMap();
    }
}
