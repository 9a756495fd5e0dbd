/*
 * Binds a filter row's switch to one of three stored sale toggles and keeps the row's highlight in
 * step with it. The constructor finds the switch, and setSection installs the listener. That
 * listener sets the matching field, redraws the row through apply and saves the value through
 * SearchNavigator.toggleRoomFilterOne, Two or Three. Outside code can also call the apply methods
 * to show a state without a tap.
 */
package app.search.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.SearchNavigator;

import com.velretor.velretor.MainActivity;

/**
 * One on/off section of the search filter screen (a switch in its own row). setSection picks which
 * of the three stored switches it is: 0 keeps its state in enabled, 1 in expanded, 2 in selected.
 * Flipping the switch stores the new state and highlights the row while it is on.
 */
public final class SwitchSectionController {
    public final MainActivity activity;
    public final ConstraintLayout layout;
    /** The row's switch; null if the row has none. */
    public final CompoundButton switchView;
    /**
     * This stays -1 until setSection runs; no listener exists before then, so flipping the switch
     * earlier stores nothing.
     */
    public int section = -1;
    public boolean enabled;
    public boolean expanded;
    public boolean selected;

    public SwitchSectionController(MainActivity activity, ConstraintLayout layout) {
        this.activity = activity;
        this.layout = layout;
        this.switchView = findSwitch(layout);
    }

    /** Binds the row to stored switch section (0, 1 or 2) and starts listening to its switch. */
    public void setSection(int section) {
        this.section = section;
        if (switchView == null) {
            return;
        }
        switchView.setOnCheckedChangeListener((button, checked) -> {
            // The section is read when the switch changes, not when the listener is made; any
            // value other than 0 or 1 goes to the third toggle.
            switch (this.section) {
                case 0:
                    enabled = checked;
                    applyEnabled();
                    SearchNavigator.toggleRoomFilterOne(activity, enabled);
                    break;
                case 1:
                    expanded = checked;
                    applyExpanded();
                    SearchNavigator.toggleRoomFilterTwo(activity, expanded);
                    break;
                default:
                    selected = checked;
                    applySelected();
                    SearchNavigator.toggleRoomFilterThree(activity, selected);
                    break;
            }
        });
    }

    /** Shows the enabled state: the switch and the row's highlight. */
    public void applyEnabled() {
        apply(enabled);
    }

    public void applyExpanded() {
        apply(expanded);
    }

    public void applySelected() {
        apply(selected);
    }

    private void apply(boolean on) {
        // setChecked is called only when the switch differs; once setSection has run, that change
        // also reaches the listener, which saves the state through SearchNavigator.
        if (switchView != null && switchView.isChecked() != on) {
            switchView.setChecked(on);
        }
        if (on) {
            layout.setBackgroundResource(2131230897);
        } else {
            // Color 0 is fully transparent, so this removes the row's highlight.
            layout.setBackgroundColor(0);
        }
    }

    /**
     * The search is depth-first in child order and the first CompoundButton found wins, so a
     * checkbox placed before the switch would be returned.
     */
    private static CompoundButton findSwitch(View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CompoundButton found = findSwitch(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
