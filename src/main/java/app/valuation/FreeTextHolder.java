/*
 * Plain view holder with public fields and no logic beyond clear(); the screen fills the fields
 * and FreeTextClickListener reads and writes them, with mode the one piece of state that outlives
 * a fold.
 */
package app.valuation;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The fold-out "popular now" section of a home's details: a header box that expands the section,
 * two choice cards, the price-history follower and the popularity tile. The details screen builds
 * it, fills the views and hands it to its click listeners; the section is folded back when the
 * screen is reset or another section opens. The same holder also carries an input field whose
 * background a text watcher switches between neutral, valid and invalid.
 */
public final class FreeTextHolder {

    /** The choice shown in the section; 1 when the section is built. */
    public int mode;

    /**
     * Given to the label of the card being shown; regularFont goes to the other label.
     */
    public Typeface boldFont;
    public Typeface regularFont;

    /**
     * Source of the drawables and colours the click listener loads.
     */
    public MainActivity activity;

    /** The details screen (a PropertyView) the section belongs to. */
    public Object propertyView;

    /** The whole section card; the delayed scroll brings its top into view. */
    public View root;

    /** The part that folds out under the header box. */
    public ExpandableLayout expandable;

    /** The header box; a tap expands or folds the section. */
    public View header;
    /**
     * Arrow in the header: up while the section is open, down once folded.
     */
    public ImageView arrowImage;
    /**
     * Label of card 1 (the follower); bottomText labels card 2 (the popularity tile).
     */
    public TextView topText;
    public TextView bottomText;

    /** The price-history follower (its rows and the follow button). */
    public View followerView;

    /** The popularity tile (views and watchlist additions, with a gauge). */
    public View popularityView;

    /** The input field whose background reflects whether its text is valid. */
    public View inputView;

    /**
     * Folds the section back at once, without the animation; the choice in mode is kept, so the
     * next expand shows the same card again.
     */
    public void clear() {
        // Null before the views are filled, in which case clear() does nothing.
        if (expandable != null) {
            expandable.setExpanded(false, false);
        }
    }
}
