/*
 * Wires a tap on a details section to fold or unfold the ExpandableLayout found inside its root.
 * The layout is looked up once at construction by a depth-first search; taps then toggle it,
 * asking the PropertyView to fold the other sections before opening, while collapse() folds it
 * without animation.
 */
package app.valuation;

import android.view.View;
import android.view.ViewGroup;

import app.velretor.poi.PropertyView;
import com.velretor.velretor.MainActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The small fold-out section of a home's details (its root holds one ExpandableLayout). A tap on
 * the section folds it back when it is open; otherwise the other open sections of the details are
 * folded and this one opens. The PropertyView folds it with collapse() when the details reset.
 */
public class ExpandablePanel {
    public final View root;
    public final PropertyView presenter;
    public final MainActivity activity;
    public ExpandableLayout expandable;

    public ExpandablePanel(View root, PropertyView presenter, MainActivity activity) {
        this.root = root;
        this.presenter = presenter;
        this.activity = activity;
        // Looked up once; a layout added under root later is never found.
        this.expandable = findExpandable(root);
        root.setOnClickListener(view -> {
            // A root with no ExpandableLayout keeps a click listener that does nothing.
            if (expandable == null) {
                return;
            }
            if (expandable.isExpanded()) {
                collapse();
            } else {
                // Folds the other sections first, so only this one stands open afterwards.
                presenter.collapseOverlays();
                // Opens with animation, while collapse() closes without.
                expandable.setExpanded(true, true);
            }
        });
    }

    /** Folds the section back at once. */
    public void collapse() {
        if (expandable != null) {
            expandable.setExpanded(false, false);
        }
    }

    private static ExpandableLayout findExpandable(View view) {
        if (view instanceof ExpandableLayout) {
            return (ExpandableLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order; the root itself counts, and the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableLayout found = findExpandable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
