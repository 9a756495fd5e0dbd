/*
 * Keeps the filter sheet's footer views untyped. submit reuses the button's own click handling, so
 * a tap and a submit from code take the same path.
 */
package app.search.filter;

import android.view.View;

/**
 * The footer of the filter sheet: its button shows the results (and carries the count of active
 * filters in a badge). The views are kept as the screen found them; callers cast them.
 */
public class FooterController {
    /** The owning MainActivity. */
    public Object activity;
    /** The "show results" button (a ConstraintLayout). */
    public Object button;
    /** The badge with the filter count, and its text. */
    public Object badge;
    public Object badgeText;
    /** The footer bar itself (a ConstraintLayout), tinted while the result list is open. */
    public Object footerLayout;

    public FooterController() {
    }

    /**
     * Neither constructor sets footerLayout; it stays null until it is assigned separately.
     */
    public FooterController(Object activity, View button, View badge, View badgeText) {
        this.activity = activity;
        this.button = button;
        this.badge = badge;
        this.badgeText = badgeText;
    }

    /** Submits the filters as if the button was tapped: the button's click listener runs. */
    public void submit() {
        // A null or non-View button makes submit do nothing; performClick also plays the click
        // sound and sends the accessibility event, as a real tap does.
        if (button instanceof View) {
            ((View) button).performClick();
        }
    }
}
