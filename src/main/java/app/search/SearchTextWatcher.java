/*
 * Serves as one TextWatcher for nine kinds of input, with mode deciding how target is cast and
 * what a change does; the before and after callbacks route to empty handlers, so all work happens
 * in onTextChanged. Modes 0 to 4 save form text, manage the suggestion loader, record free text
 * for a list, refresh map search and fetch location suggestions; 5 and 6 hide the keyboard at
 * eight characters; 7 and every other mode color an email field by validity.
 */
package app.search;

import analytics.AnalyticsHolder;
import app.velretor.api.FavoritesRequest;
import network.Request;
import network.TimeoutRetryPolicy;
import app.velretor.api.SuggestionsParser;
import app.motion.SuggestionErrorListener;
import contact.ContactFormHolder;
import app.property.RangeFilter;
import app.graphics.GraphicsUtils;
import helpers.ScreenHelper;
import app.leadform.LeadForm;
import app.listing.PropertyListView;
import app.pricefilter.ResponseHandler;
import app.pricefilter.SearchScreen;
import app.mapui.SearchMapController;
import app.messaging.ConfigHolder;
import text.StringUtils;
import text.StringJoin;
import tracking.SearchEventTracker;
import utils.NumberUtils;
import app.valuation.FreeTextHolder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import installations.FirebaseTokenSource;
import app.background.MultiTaskHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import model.GlobalVariables;

public final class SearchTextWatcher
implements TextWatcher {
    /**
     * Owner of the watched field; its runtime type must match mode, since each case casts it and a
     * mismatch throws ClassCastException.
     */
    public final Object target;
    public final int mode;

    public SearchTextWatcher(Object object, int n) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                this.afterSearchFormChanged(editable);
                return;
            }
            case 1: {
                this.afterSuggestionChanged(editable);
                return;
            }
            case 2: {
                this.afterFreetextChanged(editable);
                return;
            }
            case 3: {
                this.afterMapSearchChanged(editable);
                return;
            }
            case 4: {
                this.afterLocationChanged(editable);
                return;
            }
            case 5: {
                this.afterLeadPhoneChanged(editable);
                return;
            }
            case 6: {
                this.afterRangePhoneChanged(editable);
                return;
            }
            case 7: {
                this.afterValuationInputChanged(editable);
                return;
            }
        }
        this.afterContactInputChanged(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence field, int n, int n2, int n3) {
        switch (this.mode) {
            case 0: {
                this.beforeSearchFormChanged(field, n, n2, n3);
                return;
            }
            case 1: {
                this.beforeSuggestionChanged(field, n, n2, n3);
                return;
            }
            case 2: {
                this.beforeFreetextChanged(field, n, n2, n3);
                return;
            }
            case 3: {
                this.beforeMapSearchChanged(field, n, n2, n3);
                return;
            }
            case 4: {
                this.beforeLocationChanged(field, n, n2, n3);
                return;
            }
            case 5: {
                this.beforeLeadPhoneChanged(field, n, n2, n3);
                return;
            }
            case 6: {
                this.beforeRangePhoneChanged(field, n, n2, n3);
                return;
            }
            case 7: {
                this.beforeValuationInputChanged(field, n, n2, n3);
                return;
            }
        }
        this.beforeContactInputChanged(field, n, n2, n3);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (this.mode) {
            // Each keystroke in the search form persists the new text through saveSearchText,
            // which itself does nothing unless the list is showing.
            case 0: {
                SearchFormController searchForm = (SearchFormController)this.target;
                searchForm.saveSearchText();
                if (searchForm.searchView.searchInput.getText().length() > 0) {
                    searchForm.searchView.activity.searchHelper.getClass();
                } else {
                    searchForm.searchView.activity.searchHelper.getClass();
                }
                return;
            }
            case 1: {
                FormHelper panels = (FormHelper)this.target;
                // The loader is shown only when characters were inserted (count above zero), the
                // text is not blank, the panels are not yet initialized and the min price input
                // has focus; deleting text, with count zero, always takes the reset path below.
                if (n3 > 0 && !charSequence.toString().trim().equals("")) {
                    SearchMapController controller = (SearchMapController)panels.listener;
                    controller.getClass();
                    if (!panels.initialized && controller.minPriceInput.hasFocus()) {
                        SearchMapController controller1 = (SearchMapController)panels.listener;
                        new Random().nextInt();
                        controller1.getClass();
                        SearchMapController controller2 = (SearchMapController)panels.listener;
                        // skipLoader suppresses one show and is cleared right after, so the next
                        // qualifying change shows the indicator again.
                        if (!controller2.skipLoader) {
                            controller2.loadingIndicator.smoothToShow();
                        }
                        ((SearchMapController)panels.listener).skipLoader = false;
                        return;
                    }
                }
                ((SearchMapController)panels.listener).getClass();
                ((SearchMapController)panels.listener).loadingIndicator.smoothToHide();
                ((SearchMapController)panels.listener).filterLayout.removeAllViews();
                // Any other change hides the loader, empties the filter layout and resets both
                // pending strings to empty.
                panels.pendingValue = "";
                panels.holder = "";
                return;
            }
            case 2: {
                String text = charSequence.toString();
                PropertyListView listView = (PropertyListView)this.target;
                listView.data = text;
                SearchEventTracker tracker = ((MainActivity)listView.host).searchEventTracker;
                // The free-text event is logged at most once per tracker; the flag is set before
                // the null checks, so if analytics is not ready at the first change the event is
                // never logged for that tracker.
                if (!tracker.freetextLogged) {
                    tracker.freetextLogged = true;
                    MainActivity activity = tracker.activity;
                    AnalyticsHolder analyticsHolder = activity.analyticsHolder;
                    // Logs through the FirebaseAnalytics held as the holder's target, then tells
                    // the holder via onEventLogged.
                    if (analyticsHolder != null && activity.analyticsSession != null) {
                        ((FirebaseAnalytics)analyticsHolder.target).logEvent("Search_criteria_fritekst", null);
                        activity.analyticsHolder.onEventLogged();
                    }
                }
                // The list's background state is refreshed on every change, whether or not the
                // event was logged.
                listView.applyBackgroundState();
                return;
            }
            // Stores the raw text on the config holder before refreshing list and map, so the
            // refresh sees the new text.
            case 3: {
                ((ConfigHolder)this.target).mapSearchText = charSequence.toString();
                ((ConfigHolder)this.target).refreshListAndMap();
                return;
            }
            case 4: {
                // The change time is stored on the screen and handed, as l, to both the parser and
                // the error listener, so each handler receives the time of the request it belongs
                // to.
                long currentTimeMillis = System.currentTimeMillis();
                SearchScreen searchScreen = (SearchScreen)this.target;
                searchScreen.lastUpdate = currentTimeMillis;
                MainActivity mainActivity = searchScreen.activity;
                String string2 = charSequence.toString().trim();
                long l = searchScreen.lastUpdate;
                ResponseHandler responseHandler = new ResponseHandler(searchScreen, 0);
                // The trimmed text is URL-encoded as UTF-8, so "main st" becomes "main+st"; UTF-8
                // is always supported by Java, so the catch does not run in practice.
                String query = string2.trim();
                try {
                    query = URLEncoder.encode(query, "UTF-8");
                }
                catch (UnsupportedEncodingException exception) {
                    exception.printStackTrace();
                }
                // The query asks for at most 10 areas and 10 addresses; a request is built on
                // every change, including empty text.
                String params = StringJoin.join("q=", query, "&queryType=0&areaLimit=10&addressLimit=10");
                Request request = new FavoritesRequest(StringUtils.concat("https://api.homefinder.example/api/v2/location/suggestions?", params),
                        new SuggestionsParser(responseHandler, l), new SuggestionErrorListener(responseHandler, l, 1), mainActivity, 17, false);
                // The request gets a TimeoutRetryPolicy built with 99999 before it joins the
                // shared queue from GlobalVariables.
                request.retryPolicy = new TimeoutRetryPolicy(99999);
                GlobalVariables.getInstance().addToRequestQueue(request);
                // Hidden commands typed into the search field
                if (charSequence.toString().toLowerCase().equals("unicorn")) {
                    // This keyword leaves the text in place and shows a greeting, while the other
                    // message keywords clear the input first.
                    SearchScreen.showUnicorn(searchScreen);
                    MainActivity activity = searchScreen.activity;
                    activity.showMessage(activity, "Hello from Team Unicorn \ud83e\udd84");
                }
                if (charSequence.toString().toLowerCase().equals("nora firebase")) {
                    // The installation token is fetched asynchronously and its result goes to a
                    // MultiTaskHandler with index 6.
                    FirebaseTokenSource firebaseApp = new FirebaseTokenSource(FirebaseInstallations.getInstance());
                    Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.");
                    Task token = firebaseApp.getToken();
                    token.addOnCompleteListener(new MultiTaskHandler(searchScreen, 6));
                }
                // Resets the consent information and clears the field; no message is shown for
                // this one.
                if (charSequence.toString().toLowerCase().equals("reset ads")) {
                    searchScreen.activity.consentInformation.reset();
                    searchScreen.clearInput();
                }
                if (charSequence.toString().toLowerCase().equals("fjordbank blue")) {
                    searchScreen.activity.getClass();
                    searchScreen.clearInput();
                    MainActivity activity = searchScreen.activity;
                    activity.showMessage(activity, "Fjordbank blue");
                }
                if (charSequence.toString().toLowerCase().equals("fjordbank orange")) {
                    searchScreen.activity.getClass();
                    searchScreen.clearInput();
                    MainActivity activity = searchScreen.activity;
                    activity.showMessage(activity, "Fjordbank orange");
                }
                if (charSequence.toString().toLowerCase().equals("santa")) {
                    searchScreen.clearInput();
                    MainActivity activity = searchScreen.activity;
                    activity.showMessage(activity, "Ho!Ho!Ho! \ud83c\udf85");
                }
                // Unlike the other keywords this one matches as a suffix, and the input is cleared
                // before the number check; the rest runs only when the first space-separated token
                // is an integer.
                if (charSequence.toString().toLowerCase().endsWith("skuffesag")) {
                    searchScreen.clearInput();
                    if (NumberUtils.isInteger(charSequence.toString().split(" ")[0])) {
                        if (searchScreen.activity.searchBar.g()) {
                            searchScreen.activity.searchBar.a(true);
                        }
                        // 8388613 is Gravity.END
                        searchScreen.activity.drawerLayout.setDrawerLockMode(0, 8388613);
                        MainActivity activity = searchScreen.activity;
                        activity.screenHelper.getClass();
                        ScreenHelper.reset(activity);
                        // pendingCount takes the integer from the first space-separated token.
                        searchScreen.activity.globalVariables.pendingCount = Integer.parseInt(charSequence.toString().split(" ")[0]);
                        // Shows the flipper's first child and hides the content container with
                        // GONE (8) before opening the end drawer.
                        searchScreen.activity.viewFlipper.setDisplayedChild(0);
                        searchScreen.activity.viewFlipper.setVisibility(0);
                        searchScreen.activity.contentContainer.setVisibility(8);
                        searchScreen.activity.drawerLayout.openDrawer(8388613);
                        GlobalVariables variables = searchScreen.activity.globalVariables;
                        variables.selectedIndex = -1;
                        variables.previousIndex = -1;
                    }
                }
                return;
            }
            case 5: {
                // The keyboard is hidden only when the length is exactly 8, so it closes as the
                // eighth character arrives; a ninth character, or pasting ten at once, does not
                // hide it.
                if (charSequence.length() == 8) {
                    NumberUtils.hideKeyboard(((LeadForm)this.target).phoneField, ((LeadForm)this.target).activity);
                }
                return;
            }
            case 6: {
                // Same eight-character rule as the lead phone field, applied to the range filter's
                // field.
                if (charSequence.length() != 8) return;
                NumberUtils.hideKeyboard(((RangeFilter)this.target).phoneField, ((RangeFilter)this.target).activity);
                return;
            }
            case 7: {
                FreeTextHolder holder = (FreeTextHolder)this.target;
                holder.getClass();
                int length = charSequence.length();
                MainActivity activity = holder.activity;
                // Three states pick the background: empty text gets one drawable, a valid email
                // another, and anything else the third, so the field is restyled on every change.
                if (length > 0) {
                    if (!NumberUtils.isValidEmail(charSequence.toString())) {
                        holder.inputView.setBackgroundDrawable(activity.getResources().getDrawable(2131231201));
                    } else {
                        holder.inputView.setBackgroundDrawable(activity.getResources().getDrawable(2131231202));
                    }
                } else {
                    holder.inputView.setBackgroundDrawable(activity.getResources().getDrawable(2131231203));
                }
                return;
            }
        }
        // Any mode other than 0 to 7 lands here and treats target as a ContactFormHolder whose
        // host must be a MainActivityOld; it applies the same three-way email styling through
        // GraphicsUtils.
        int length = charSequence.length();
        ContactFormHolder contactForm = (ContactFormHolder)this.target;
        if (length > 0) {
            if (!NumberUtils.isValidEmail(charSequence.toString())) {
                GraphicsUtils.setBackground(2131231201, (View)contactForm.inputView, (MainActivityOld)contactForm.host);
                return;
            }
            GraphicsUtils.setBackground(2131231202, (View)contactForm.inputView, (MainActivityOld)contactForm.host);
            return;
        }
        GraphicsUtils.setBackground(2131231203, (View)contactForm.inputView, (MainActivityOld)contactForm.host);
    }

    private void afterSearchFormChanged(Editable editable) {
    }

    private void afterSuggestionChanged(Editable editable) {
    }

    private void afterFreetextChanged(Editable editable) {
    }

    private void afterMapSearchChanged(Editable editable) {
    }

    private void afterLocationChanged(Editable editable) {
    }

    private void afterLeadPhoneChanged(Editable editable) {
    }

    private void afterRangePhoneChanged(Editable editable) {
    }

    private void afterValuationInputChanged(Editable editable) {
    }

    private void afterContactInputChanged(Editable editable) {
    }

    private void beforeSearchFormChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    private void beforeSuggestionChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    private void beforeFreetextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    private void beforeMapSearchChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    private void beforeLocationChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    private void beforeLeadPhoneChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    private void beforeRangePhoneChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    private void beforeValuationInputChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    private void beforeContactInputChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
