/*
 * Runs the full-screen place search. setupListeners binds and prepares the search field, buttons
 * and results list and shows the overlay. applySuggestion turns a chosen suggestion into search
 * parameters, a title and a street, and stores them through SearchNavigator. showMode then either
 * resets the search (mode 1) or applies a suggestion (mode 2), and restores the activity's bottom
 * panels and navigation. Keyboard hiding goes through InputMethodManager with a
 * ResultCallbackReceiver, and when that call returns false the follow-up work runs directly.
 */
package app.pricefilter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.ConfigState;
import app.images.ImageLoader;
import app.listing5.MarkerUpdater;
import utils.NumberUtils;
import app.search.SearchTextWatcher;
import app.settings.SearchNavigator;
import app.maps.DelayedRunnable;
import text.StringUtils;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.util.ArrayList;

public final class SearchScreen {
    public MainActivity activity;
    public ConstraintLayout layout;
    /**
     * A raw list that bindViews replaces with an empty one each time it runs.
     */
    public ArrayList items;
    public ConfigState suggestion;
    public String query;
    public RecyclerView resultsList;
    public EditText searchField;
    public ImageView closeButton;
    public ImageView clearButton;
    public long lastUpdate;
    /**
     * Kept so setupListeners can remove the previous watcher before adding a new one, so repeated
     * opens don't stack watchers on the field.
     */
    private SearchTextWatcher textWatcher;

    public static void hideKeyboard(SearchScreen v) {
        InputMethodManager imm = (InputMethodManager)v.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = v.activity.getCurrentFocus();
        // getCurrentFocus can return null, in which case the window's decor view is used instead.
        if (view == null) {
            view = v.activity.getWindow().getDecorView();
        }
        // A false result runs showMode(2, suggestion) straight away; otherwise the follow-up is
        // left to ResultCallbackReceiver with code 1.
        if (!imm.hideSoftInputFromWindow(view.getWindowToken(), 0, new ResultCallbackReceiver(v, 1))) {
            v.showMode(2, v.suggestion);
        }
    }

    /**
     * The same hide-then-follow-up pattern with receiver code 0. Any exception, including a null
     * focus view, is caught and ignored, so nothing happens in that case.
     */
    public final void onKeyboardHidden() {
        try {
            MainActivity activity = this.activity;
            InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
            if (!imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0, new ResultCallbackReceiver(this, 0))) {
                activity.bottomNav.setVisibility(0);
                activity.searchController.getClass();
                activity.detailOverlay.setVisibility(4);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Mode 1 resets the search; mode 2 hides the listings, marks the sheet open, applies
     * configState and shows the chips; any other value only restores the panels. The bottom panels
     * are then cleared, collapsed, hidden, shown and refreshed in that order. Mode 1 finally turns
     * the chips off and refreshes the place helper.
     */
    public final void showMode(int mode, ConfigState configState) {
        MainActivity activity = this.activity;
        activity.bottomNav.setVisibility(0);
        if (mode == 1) {
            resetSearch();
        } else if (mode == 2) {
            activity.permissionHelper.getClass();
            MarkerUpdater.hideListings(activity);
            activity.sheetOpen = true;
            applySuggestion(configState);
            activity.pendingResume = true;
            activity.showChips = true;
            int margin = MainActivity.smallMarginPx;
            activity.uiEnabled = true;
            MainActivity.sideMenuEnabled = true;
            activity.placeHelper.apply(activity, true);
        }
        activity.bottomPanels.clearPanels();
        activity.bottomPanels.collapsePanels();
        activity.bottomPanels.getClass();
        activity.bottomPanels.hidePanels();
        activity.bottomPanels.showPanels();
        activity.bottomPanels.refreshPanels();
        activity.searchController.getClass();
        activity.detailOverlay.setVisibility(4);
        if (mode == 1) {
            activity.showChips = false;
            MainActivity.firstRun = false;
            activity.pendingResume = true;
            activity.uiEnabled = true;
            MainActivity.sideMenuEnabled = true;
            activity.placeHelper.refresh(activity, true);
        }
    }

    public final void bindViews() {
        MainActivity activity = this.activity;
        this.layout = (ConstraintLayout)activity.findViewById(R.id.search_panel_root);
        this.closeButton = (ImageView)activity.findViewById(R.id.zoom);
        this.clearButton = (ImageView)activity.findViewById(R.id.linear);
        this.resultsList = (RecyclerView)activity.findViewById(2131363395);
        this.items = new ArrayList();
    }

    /**
     * Clears the sheet, list and detail flags and the shared search input, sets the toolbar to a
     * fixed title in grey, and stores an empty search.
     */
    public final void resetSearch() {
        MainActivity activity = this.activity;
        activity.sheetOpen = false;
        activity.listOpen = false;
        activity.detailsPending = false;
        activity.searchController.searchInput.setText("");
        TextView toolbarTitle = activity.toolbarTitle;
        toolbarTitle.setText(R.string.mode_three);
        toolbarTitle.setTextColor(Color.parseColor("#C2C8CE"));
        activity.settingsHelper.getClass();
        SearchNavigator.setSearch(activity, "", "", "");
    }

    /**
     * A null suggestion does nothing. Otherwise street becomes the footer, title the subject and
     * params the query body, and these three are saved at the end.
     */
    public final void applySuggestion(ConfigState suggestion) {
        if (suggestion != null) {
            String footer = suggestion.street;
            String subject = suggestion.title;
            String body = suggestion.params;
            boolean isPlaceName = body.contains("stednavn");

            MainActivity activity = this.activity;
            // detailsPending is set only when params contains "stednavn" or "Stednavn".
            if (!isPlaceName && !body.contains("Stednavn")) {
                activity.detailsPending = false;
            } else {
                activity.detailsPending = true;
            }

            // A 12-character body with iPostnr, such as "iPostnr=1234", is rebuilt from
            // StringUtils.startParam(body, "&inZips=") followed by the code after '='. The same
            // code is then added again after "&zipcodes=".
            if (body.contains("iPostnr") && body.length() == 12) {
                String newQuery = StringUtils.startParam(body, "&inZips=").append(body.split("=")[1]).append("&zipcodes=").append(body.split("=")[1]).toString();
                body = newQuery;
            }

            activity.settingsHelper.getClass();
            String query = SearchNavigator.getArea(activity);

            // Merging only happens when the suggestion has no street and no zip codes are stored
            // yet.
            if (footer.length() == 0) {
                activity.settingsHelper.getClass();
                if (SearchNavigator.getZips(activity).length() == 0) {
                    if (!body.contains("iPostnr") || !query.contains("iPostnr")) {
                        if (body.contains("iPostnr")) {
                            // When only the new body carries iPostnr, a leading 4-digit code and
                            // its space are dropped from the title; for example, "1234 Town"
                            // becomes "Town".
                            if (subject.contains(" ") && NumberUtils.isNumeric(subject.substring(0, 4))) {
                                subject = subject.substring(5);
                            }
                        }
                    } else {
                        // Add the new postal code to the postal codes already searched for
                        String[] querySplit = query.split("&");
                        // The merge branch: both the new body and the stored area carry iPostnr.
                        // The code is taken from the first '&' segment of each.
                        String[] bodySplit = body.split("&");
                        String zipFromBody;
                        if (bodySplit.length == 0) {
                            zipFromBody = body.split("=")[1];
                        } else {
                            zipFromBody = bodySplit[0].split("=")[1];
                        }
                        // If the stored area already holds this code, the method returns without
                        // saving and without clearing the bottom panels.
                        if (query.contains(zipFromBody)) {
                            return;
                        }
                        String zipFromQuery;
                        if (querySplit.length == 0) {
                            zipFromQuery = query.split("=")[1];
                        } else {
                            zipFromQuery = querySplit[0].split("=")[1];
                        }
                        // Both codes go to StringUtils.addParam with a comma, and the result is
                        // used as the value of iPostnr, inZips and zipcodes in the body built by
                        // ImageLoader.buildUrl.
                        String zips = StringUtils.addParam(zipFromBody, ",", zipFromQuery);
                        body = ImageLoader.buildUrl("iPostnr=", zips, "&inZips=", zips, "&zipcodes=").append(zips).toString();

                        activity.settingsHelper.getClass();
                        String area = SearchNavigator.getCityName(activity);

                        if (subject.contains(" ") && subject.length() > 4 && NumberUtils.isNumeric(subject.substring(0, 4))) {
                            subject = subject.substring(5);
                        }

                        // The trimmed title is joined with the stored city name through the same
                        // addParam call.
                        subject = StringUtils.addParam(subject, ",", area);
                    }
                }
            }

            // Bodies with kom=, mun= or municipality= get " Kommune" added to the title, but only
            // once.
            if ((body.contains("kom=") || body.contains("mun=") || body.contains("municipality=")) && !subject.contains("Kommune")) {
                subject = subject + " Kommune";
            }

            activity.settingsHelper.getClass();
            SearchNavigator.setSearch(activity, body, subject, footer);
            activity.bottomPanels.clearPanels();
        }
    }

    /**
     * Calls bindViews first, so the layout, buttons and item list are fresh. It clears the results
     * adapter, shows the overlay, focuses the field and posts a DelayedRunnable 200 ms later. It
     * then sets the bottom nav to 8 (GONE) and wires the close button as index 1 and the clear
     * button as index 0.
     */
    public final void setupListeners() {
        bindViews();
        MainActivity activity = this.activity;

        RecyclerView resultsList = (RecyclerView)activity.findViewById(2131363395);
        resultsList.setAdapter(null);
        activity.detailOverlay.setVisibility(0);
        EditText searchField = this.searchField;
        searchField.requestFocus();
        searchField.postDelayed(new DelayedRunnable(this, 10), 200L);
        activity.bottomNav.setVisibility(8);
        ImageView closeButton = this.closeButton;
        closeButton.setOnClickListener(new ClearClickListener(this, 1));
        ImageView clearButton = this.clearButton;
        clearButton.setOnClickListener(new ClearClickListener(this, 0));
        // The field is emptied before the new watcher is attached, so this reset never reaches the
        // new watcher.
        searchField.setText("");
        searchField.setOnEditorActionListener(new DoneActionListener(this));
        if (this.textWatcher != null) {
            searchField.removeTextChangedListener(this.textWatcher);
        }
        SearchTextWatcher textWatcher = new SearchTextWatcher(this, 4);
        this.textWatcher = textWatcher;
        searchField.addTextChangedListener(textWatcher);

        ConstraintLayout constraintLayout = this.layout;
        // Setting a click listener makes the layout clickable, so taps on its empty area are taken
        // by it and do not reach views behind it.
        constraintLayout.setOnClickListener(new NoOpClickListener());
    }

    /**
     * Empties the search field and hides the keyboard; the hidden commands typed into the field
     * (SearchTextWatcher) call it once they have run.
     */
    public final void clearInput() {
        // The guard lets this be called before searchField has been set.
        if (this.searchField != null) {
            this.searchField.setText("");
            NumberUtils.hideKeyboard(this.searchField, this.activity);
        }
    }

    /** The "unicorn" hidden command's clean-up: the same as clearInput. */
    public static void showUnicorn(SearchScreen screen) {
        screen.clearInput();
    }

    /** Opens the search for a chosen place (a saved search's location); the same as applySuggestion. */
    public final void showSearch(ConfigState suggestion) {
        applySuggestion(suggestion);
    }

    /** Clears the current search; the same as resetSearch. */
    public final void clearSearch() {
        resetSearch();
    }

    /** Same as showMode (the name the suggestion list uses: open(2, suggestion) applies it). */
    public final void open(int mode, Object suggestion) {
        // suggestion must be a ConfigState or null; any other type throws ClassCastException.
        showMode(mode, (ConfigState) suggestion);
    }
}
