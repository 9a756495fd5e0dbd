/*
 * Ties the free-text section's views to one String, query. Pressing done or search trims the typed
 * text into query; clearInput then saves it, redraws the header, sets the activity's pending flags
 * and rebuilds every chip group. Taps on the header row and the clear button go to
 * SectionClickHandler with modes 0 and 1. The constructor reads every view from panels.root, so
 * that view tree must already hold the section.
 */
package textsearch;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.images.ImageLoader;
import app.pricefilter.SearchPanels;
import app.pricefilter.SectionClickHandler;
import app.settings.SearchNavigator;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The free-text section of the filter sheet: a header row that folds the section out, an input
 * field for the free text and a clear button. The text is kept in query, saved as the search's
 * free text and shown in the header; like the other sections, every change marks the search as
 * pending and rebuilds the filter chips.
 */
public class TextSearchPanel {
    public MainActivity activity;
    public SearchPanels panels;
    /** The applied free text; "" means no free-text filter. */
    public String query = "";
    public RelativeLayout headerRow;
    public TextView titleView;
    public ImageView arrowIcon;
    public ImageView clearButton;
    public ExpandableLayout expandableLayout;
    public EditText input;

    /**
     * Each lookup is cast to its widget type; a missing id gives null, and setting a listener on
     * it then throws NullPointerException.
     */
    public TextSearchPanel(SearchPanels panels, MainActivity activity) {
        this.panels = panels;
        this.activity = activity;
        headerRow = (RelativeLayout) panels.root.findViewById(R.id.freeTextSearchRow);
        titleView = (TextView) panels.root.findViewById(R.id.freeTextSearchTitle);
        arrowIcon = (ImageView) panels.root.findViewById(R.id.freeTextSearchArrow);
        clearButton = (ImageView) panels.root.findViewById(R.id.freeTextSearchClear);
        expandableLayout = (ExpandableLayout) panels.root.findViewById(R.id.freeTextSearchExpandable);
        input = (EditText) panels.root.findViewById(R.id.freeTextSearchInput);
        headerRow.setOnClickListener(new SectionClickHandler(this, 0));
        clearButton.setOnClickListener(new SectionClickHandler(this, 1));
        // The keyboard's done action applies the typed text.
        input.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                applySearch();
            }
            // Returning false leaves the action unconsumed, so the system's default handling of it
            // still runs after the search is applied.
            return false;
        });
    }

    /** Folds the section back and shows the closed arrow; the text is kept. */
    public void cancel() {
        // Only the section folds and the arrow image changes; query, the input field and the saved
        // free text stay as they are.
        expandableLayout.collapse();
        ImageLoader.load(activity, R.drawable.filter_a_small, arrowIcon);
    }

    /** Takes the typed text as the free text and applies it. */
    public void applySearch() {
        // Trimming stores "  sea view " as "sea view", and input made only of spaces becomes "",
        // which clears the filter.
        query = input.getText().toString().trim();
        clearInput();
    }

    /**
     * Applies query: saves it as the free text of the search, shows it, marks the search as
     * pending and rebuilds the chips. Called after query and the field were changed.
     */
    public void clearInput() {
        // A change to "" also passes through here, so the saved free text, the header and the
        // chips are updated together.
        SearchNavigator.saveFreeText(activity, query);
        updateViews();
        activity.pendingSearch = true;
        activity.pendingResume = true;
        activity.uiEnabled = true;
        panels.inputController.buildAddressChips();
        panels.inputController.buildPriceChips();
        panels.inputController.buildSavedChips();
        panels.inputController.buildFilterChips();
        panels.inputController.refreshChipList();
    }

    /** Shows query in the header: the neutral placeholder when it is empty, else the text. */
    public void updateViews() {
        // null is treated like "", so both show the placeholder.
        if (query == null || query.equals("")) {
            ImageLoader.setBackground(activity, R.drawable.layout_price_unsel_h, headerRow);
            titleView.setTextColor(Color.parseColor("#141516"));
            titleView.setText(R.string.freeTextSearchPlaceholder);
            // INVISIBLE, unlike GONE, keeps the space the button takes in the layout.
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            headerRow.setBackground(activity.getResources().getDrawable(R.drawable.layout_price_sel_h));
            titleView.setText(query);
            // The title colour is not set in this branch, so it keeps whatever colour it last had.
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
