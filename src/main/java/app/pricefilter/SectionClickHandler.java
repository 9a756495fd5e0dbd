/*
 * Handles clicks for a TextSearchPanel: id 0 toggles its expandable section, and any other id
 * clears the search. The panel's fields are plain Objects and are cast to ExpandableLayout,
 * SearchPanels, MainActivity and ImageView where they are used.
 */
package app.pricefilter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.images.ImageLoader;
import textsearch.TextSearchPanel;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class SectionClickHandler implements View.OnClickListener {
    public final int id;
    public final TextSearchPanel panel;

    public SectionClickHandler(TextSearchPanel searchFilterPanel, int pos) {
        this.id = pos;
        this.panel = searchFilterPanel;
    }

    @Override
    public final void onClick(View view) {
        TextSearchPanel sfp;
        switch (id) {
            case 0:
                sfp = panel;
                // An open section is closed through cancel(). A closed one first collapses each
                // sibling panel listed, then shows the up caret and expands with animation.
                if (((ExpandableLayout) sfp.expandableLayout).isExpanded()) {
                    sfp.cancel();
                } else {
                    ((SearchPanels) sfp.panels).priceSlider.collapseAndSetIconB();
                    ((SearchPanels) sfp.panels).distanceSlider.collapse();
                    ((SearchPanels) sfp.panels).ageRange.collapsePanel();
                    ((SearchPanels) sfp.panels).sortPanel.collapsePanel();
                    ((SearchPanels) sfp.panels).timeSlider.collapseAndSetIcon();
                    ((SearchPanels) sfp.panels).delayTimer.collapseAndSetIcon();
                    ((SearchPanels) sfp.panels).durationTimer.collapseAndSetIcon();
                    ((SearchPanels) sfp.panels).fadeTimer.collapseAndSetIconA();
                    ((SearchPanels) sfp.panels).pulseTimer.collapseAndSetIconC();
                    ImageLoader.load((MainActivity) sfp.activity, R.drawable.up_caret_thick, (ImageView) sfp.arrowIcon);
                    ((ExpandableLayout) sfp.expandableLayout).setExpanded(true, true);
                }
                break;
            default:
                sfp = panel;
                // The query string and the input text are both emptied before applySearch, so the
                // search reruns with no text.
                sfp.query = "";
                sfp.input.setText("");
                sfp.applySearch();
        }
    }
}
