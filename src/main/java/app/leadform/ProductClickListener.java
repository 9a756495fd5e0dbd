/*
 * Shared click handler for the buttons of a BankChooser; the index fixed at construction picks the
 * action. Most indexes log an analytics event and then pass a fixed web address to host.openUrl.
 * The rest build and show a lead-form dialog, restore the main view and start consent-dependent
 * initialization, show the cookie-consent dialog, open a terms page through an intent, log the
 * user out and empty the listing lists, or reset ad consent. Each action reads its state from host
 * and host.activity at click time, so one listener keeps working if that state changes after it is
 * created.
 */
package app.leadform;

import androidx.appcompat.app.AlertDialog;
import app.handlers.ActionClickListener;
import app.listing3.ListingAdapter4;
import app.listing3.ListingsAdapter;
import app.listing3.SearchResultAdapter;
import app.listing3.SuggestionAdapter;
import app.map.ActivityStyler;
import app.messaging.ConfigHolder;
import app.pager.MainActivityHelper;
import app.prefs.AppPreferences;
import app.search.SearchTextWatcher;
import app.search.filter.BankSettings;
import utils.NumberUtils;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import model.GlobalVariables;

public final class ProductClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Each value from 0 to 17 has its own case, and any other
     * value, negative ones included, runs the default branch.
     */
    public final int index;

    /**
     * Gives the actions access to the activity and to the chooser's own openUrl, setPanelVisible,
     * linkView and messageText.
     */
    public final BankChooser host;

    public ProductClickListener(BankChooser bankChooser, int i) {
        this.index = i;
        this.host = bankChooser;
    }

    /**
     * Runs the action selected by the index.
     * @param view The view that triggered the event
     */
    @Override
    public final void onClick(View view) {
        // Only the lead form (4), main-view restore (12), consent dialog (13), terms page (14),
        // logout (15) and consent reset (16) do more than log an event and open an address.
        switch (this.index) {
            case 0: {
                MainActivity mainActivity = host.activity;
                // The event is logged only when both analyticsTracker and firebaseAnalytics are
                // non-null. It is sent through analyticsTracker.analytics cast to
                // FirebaseAnalytics, so that field must hold that type or the cast throws out of
                // onClick. Every analytics branch below uses the same check.
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null) // check if firebase is enabled
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_byghus", null);

                // The campaign query parameters are part of the literal, so a new destination
                // means replacing the whole string.
                String url = "https://www.homeportal.example/byg-hus?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            case 1: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_boligrapporter", null);

                String url = "https://www.homeportal.example/boligrapporter/?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            case 2: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_uob", null);

                // Same query parameters as the other product links, but on a different host.
                String url = "https://loancompare.example/vaelg-laanetype/?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            case 3: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_dingeo", null);

                String url = "https://www.mapinfo.example?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            // Each click builds a new LeadForm and a new dialog. Nothing from an earlier click is
            // reused.
            case 4: {
                MainActivity mainActivity = host.activity;
                // Check if firebase is enabled and log the corresponding event
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_topdanmark_open", null);

                // Create the lead form and set its fields
                LeadForm leadForm = new LeadForm();
                // The form starts with no postal code chosen and consent not given, before any
                // listener is attached.
                leadForm.selectedPostalCode = "";
                leadForm.consentGiven = false;
                leadForm.activity = mainActivity;

                LayoutInflater inflater = LayoutInflater.from(mainActivity);
                // Inflated without a parent; the dialog's window becomes its container when
                // setView is called below.
                leadForm.formPanel = (ConstraintLayout) inflater.inflate(2131558585, null);
                // Every view is looked up inside formPanel, so each id must exist in that inflated
                // layout. Otherwise findViewById returns null and the matching listener setup
                // below throws.
                leadForm.addressField = leadForm.formPanel.findViewById(2131364156);
                leadForm.loadingPanel = leadForm.formPanel.findViewById(2131362117);
                leadForm.spinner = leadForm.formPanel.findViewById(2131363111);
                ConstraintLayout progressField = leadForm.formPanel.findViewById(2131362146);
                leadForm.titleText = leadForm.formPanel.findViewById(2131363848);
                leadForm.errorText = leadForm.formPanel.findViewById(2131363880);

                leadForm.consentLabel = leadForm.formPanel.findViewById(2131362646);
                leadForm.successPanel = leadForm.formPanel.findViewById(2131362122);
                leadForm.nameField = leadForm.formPanel.findViewById(2131362328);
                leadForm.emailField = leadForm.formPanel.findViewById(2131362316);
                leadForm.phoneField = leadForm.formPanel.findViewById(2131362330);
                leadForm.formOverlay = leadForm.formPanel.findViewById(2131364187);
                leadForm.consentCheckbox = leadForm.formPanel.findViewById(2131362072);
                TextInputLayout textFieldLayout = leadForm.formPanel.findViewById(2131363692);

                leadForm.mainLayout = leadForm.formPanel.findViewById(2131363251);
                leadForm.sidePanel = leadForm.formPanel.findViewById(2131363241);
                leadForm.bottomPanel = leadForm.formPanel.findViewById(2131363240);

                // Prefill the email field from the stored login
                mainActivity.preferences.getClass();
                // The e-mail field is prefilled only when a login session exists, its email is
                // non-null and NumberUtils.hasText accepts it. In every other case the field keeps
                // the layout's default.
                if (AppPreferences.getLoginSession(mainActivity) != null) {
                    mainActivity.preferences.getClass();
                    if ((String) AppPreferences.getLoginSession(mainActivity).email != null) {
                        mainActivity.preferences.getClass();
                        String userEmail = (String) AppPreferences.getLoginSession(mainActivity).email;
                        if (NumberUtils.hasText(userEmail))
                            leadForm.emailField.setText(userEmail);
                    }
                }

                // Every listener is built on this leadForm, so the phone watcher, the clicks, the
                // address picks and the dismiss all act on the instance created for this click.
                leadForm.phoneField.addTextChangedListener(new SearchTextWatcher(leadForm, 5));
                leadForm.titleText.setOnClickListener(new LeadFormClickListener(leadForm, 1));
                leadForm.consentCheckbox.setOnClickListener(new LeadFormClickListener(leadForm, 2));
                leadForm.mainLayout.setOnClickListener(new LeadFormClickListener(leadForm, 3));
                leadForm.consentLabel.setOnClickListener(new LeadFormClickListener(leadForm, 4));
                // Both spans are placed on titleText, which also has its own click listener set a
                // few lines above.
                NumberUtils.makeClickable(leadForm.titleText, "Homeportal.", new LeadFormClickListener(leadForm, 0));
                NumberUtils.makeClickable(leadForm.titleText, "persondatapolitik.", new ActionClickListener(leadForm, 3));

                // Starts empty. The suggestion adapter and the address field are attached here,
                // before the dialog is shown.
                final ArrayList addresses = new ArrayList<>();
                final SuggestionAdapter adapter = new SuggestionAdapter(mainActivity, addresses);
                leadForm.addressField.setAdapter(adapter);
                leadForm.addressField.setOnItemClickListener(new AddressSuggestionListener(leadForm, 0));

                // Show the form panel in a dialog
                leadForm.presenter = new AlertDialog.Builder(mainActivity);
                leadForm.presenter.setView(leadForm.formPanel);
                leadForm.dialog = leadForm.presenter.create();
                leadForm.dialog.show();

                // Width choice: in phone layout, 340dp if the smaller screen side is over 720dp,
                // else 330dp; outside phone layout, 320dp. Example: 1080x2400 px at density 2.75
                // gives 392.7 x 872.7 dp. The minimum, 392.7, is not over 720, so the dialog is
                // 330dp wide.
                if (MainActivity.isPhoneLayout) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // The smaller of width and height in dp, so the result is the same in portrait
                    // and landscape.
                    float h = Math.min(((float) displayMetrics.widthPixels) / displayMetrics.density, ((float) displayMetrics.heightPixels) / displayMetrics.density);
                    if (h > 720.0f) {
                        leadForm.dialog.getWindow().setLayout(NumberUtils.dpToPx(mainActivity, 340), -2);

                    } else {
                        leadForm.dialog.getWindow().setLayout(NumberUtils.dpToPx(mainActivity, 330), -2);
                    }
                } else {
                    leadForm.dialog.getWindow().setLayout(NumberUtils.dpToPx(mainActivity, 320), -2);
                }

                // Added after show(), so the listener covers any later dismissal of this dialog.
                leadForm.dialog.setOnDismissListener(new LeadFormDismissListener(leadForm, 0));
                break;
            }

            case 5: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_salgsvurdering", null);

                // Logs its own event name and then takes the same openUrl path as the other
                // product links.
                String url = "https://www.homeportal.example/bestil-salgsvurdering?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            case 6: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_selvsalg", null);

                String url = "https://www.ownsale.example/?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            case 7: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_facebbook", null);

                String facebookUrl = "https://www.homeportal.example/myaccount/facebook-katalog/?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(facebookUrl);
                break;
            }

            case 8: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("button_jyskebank_home_banner", null);

                // Tracking here uses mtm_ parameters and a partner id in place of the utm_ set
                // used by most product links.
                String url = "https://www.partnerbank.example/bolig/boligkoeb/boligklar-paa-2-timer?partnerid=PARTNER_ID&mtm_campaign=Homeportal&mtm_source=Homeportal&mtm_medium=app&mtm_content=boligklar-forsiden&mtm_group=Homeportal";
                host.openUrl(url);
                break;
            }

            case 9: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("button_nordea_home_banner", null);

                // Carries only a campaign id parameter, with no utm_ tracking.
                String url = "https://www.mortgagebank.example/privat/produkter/boliglaan/laanebevis.html?cid=CAMPAIGN_ID";
                host.openUrl(url);
                break;
            }

            case 10: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_estate_agent", null);

                String url = "https://www.homeportal.example/maegler?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            case 11: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_tilstand", null);

                String url = "https://conditionreport.example/?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            // Hides the chooser panel first, then restores the status-bar color and the main view
            // before any consent-dependent step runs.
            case 12: {
                host.setPanelVisible(false);
                MainActivity mainActivity = host.activity;
                ActivityStyler.applyStatusBarColor(mainActivity);
                ActivityStyler.resetMainView(mainActivity);
                try {
                    mainActivity.preferences.getClass();
                    // With a consent value of 1: if a login session exists and the stored "Email"
                    // preference has text, that value is copied into appState.sessionId. The
                    // application's appInitializer then runs whether or not anyone is logged in.
                    // With any other consent value, the cookie policy is shown, but only when
                    // appConfig exists.
                    if (AppPreferences.getConsentAccount(mainActivity) == 1) {
                        mainActivity.preferences.getClass();
                        if (AppPreferences.getLoginSession(mainActivity) != null) {
                            mainActivity.preferences.getClass();
                            // The e-mail is read from the preference file's "Email" key, not from
                            // the login session object, and the same key is read again on the next
                            // assignment.
                            String loginEmail = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getString("Email", "");
                            if (NumberUtils.hasText(loginEmail)) {
                                mainActivity.preferences.getClass();
                                mainActivity.appState.sessionId = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getString("Email", "");
                            }
                        }
                        ((GlobalVariables) mainActivity.getApplication()).appInitializer.initialize();
                        break;
                    } else if (mainActivity.appConfig != null) {
                        mainActivity.appConfig.showCookiePolicy(mainActivity);
                        break;
                    } else {
                        break;
                    }
                } catch (ClassCastException e) {
                    break;
                }
            }

            // Shows the cookie-consent dialog only when appConfig is non-null; otherwise the click
            // does nothing.
            case 13: {
                MainActivity mainActivity = host.activity;
                if (mainActivity.appConfig != null)
                    MainActivityHelper.showCookieConsentDialog(mainActivity);
                break;
            }

            // Uses a VIEW intent directly, not openUrl, and logs no event. Any exception from
            // startActivity, such as when no app can handle the address, is swallowed.
            case 14: {
                BankChooser bankChooser = host;
                bankChooser.getClass();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.homeportal.example/vilkaar-og-betingelser?site=ownsale"));
                try {
                    bankChooser.activity.startActivity(intent);
                } catch (Exception e2) {
                }
                break;
            }

            // Logout. BackgroundTask 0 runs the messaging-token work on a new thread, so it does
            // not block the click.
            case 15: {
                BankChooser bankChooser = host;
                MainActivity mainActivity = bankChooser.activity;
                new Thread(new BackgroundTask(0)).start();

                // Hides the header, list and action views of both tab panels, shows their
                // empty-state texts, and clears cacheEntries through each panel's activity. Any
                // exception stops the rest of this block, but logout still continues below.
                try {
                    ((BankSettings) mainActivity.tabsController.content).reset();
                    ConfigHolder configHolder = (ConfigHolder) mainActivity.tabsController.configHolder;
                    ((MainActivity) configHolder.activity).appState.cacheEntries.clear();
                    View layoutView = (View) configHolder.headerView;
                    layoutView.setVisibility(View.INVISIBLE);
                    ((TextView) configHolder.emptyText).setVisibility(View.VISIBLE);
                    ((RelativeLayout) configHolder.actionLayout).setVisibility(View.INVISIBLE);
                    layoutView.setVisibility(View.INVISIBLE);
                    ((RecyclerView) configHolder.recyclerView).setVisibility(View.INVISIBLE);

                    BankSettings bankSettings = (BankSettings) mainActivity.tabsController.bankSettings;
                    ((MainActivity) bankSettings.activity).appState.cacheEntries.clear();
                    View emptyView = (View) bankSettings.contentView;
                    emptyView.setVisibility(View.INVISIBLE);
                    RecyclerView bankSettingsList = (RecyclerView) bankSettings.recyclerView;
                    bankSettingsList.setVisibility(View.INVISIBLE);

                    TextView overlayView = (TextView) bankSettings.emptyView;
                    overlayView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }

                // The badge is hidden and isReady is cleared before the stored login is
                // overwritten.
                mainActivity.notificationBadge.setVisible(false);
                mainActivity.appState.isReady = false;

                mainActivity.preferences.getClass();
                // Writing "0" with null for every other field replaces the stored login data. The
                // map panel and cacheEntries are reset after that.
                AppPreferences.saveLoginInfo(mainActivity, null, "0", null, null, null, null); // Clear login information
                mainActivity.resetMapPanel(false, true);
                // A new list replaces cacheEntries. Code that still holds the old list keeps that
                // object, which the block above already cleared.
                mainActivity.appState.cacheEntries = new ArrayList<>();
                mainActivity.primaryInfoCard.showMessage(3500, mainActivity.getResources().getString(2131952102), "help_icon_logout", "#65C97A");

                // Each list is emptied by removing index 0 once per item, followed by a single
                // notifyItemRangeRemoved. Example: with 3 items, three remove(0) calls leave the
                // list empty, and the adapter is told that positions 0 to 2 are gone. A failed
                // cast or a null adapter skips the remaining lists.
                try {
                    // Empty the lists shown by the adapters
                    ListingsAdapter adapter = (ListingsAdapter) ((RecyclerView) ((BankSettings) mainActivity.tabsController.bankSettings).recyclerView).getAdapter();
                    // ListingsAdapter.items is read through the class, not the adapter instance.
                    // The count is taken before removing, so the loop runs exactly once per
                    // original item even though the size shrinks as it goes.
                    int count = ListingsAdapter.items.size();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            ListingsAdapter.items.remove(0);
                        }
                        adapter.notifyItemRangeRemoved(0, count);
                    }

                    ListingAdapter4 downloadedListingAdapter = (ListingAdapter4) ((RecyclerView) ((ConfigHolder) mainActivity.tabsController.configHolder).recyclerView).getAdapter();
                    // ListingAdapter4.listings is also read through the class, while the removal
                    // notice goes to the adapter found on the config holder's list.
                    int downloadedCount = ListingAdapter4.listings.size();
                    if (downloadedCount > 0) {
                        for (int i = 0; i < downloadedCount; i++) {
                            ListingAdapter4.listings.remove(0);
                        }
                        downloadedListingAdapter.notifyItemRangeRemoved(0, downloadedCount);
                    }

                    SearchResultAdapter searchResultAdapter = (SearchResultAdapter) ((RecyclerView) ((BankSettings) mainActivity.tabsController.content).recyclerView).getAdapter();
                    // Unlike the two lists above, this one is read from the adapter instance.
                    int searchResultCount = searchResultAdapter.items.size();
                    if (searchResultCount > 0) {
                        for (int i = 0; i < searchResultCount; i++) {
                            searchResultAdapter.items.remove(0);
                        }
                        searchResultAdapter.notifyItemRangeRemoved(0, searchResultCount);
                    }
                } catch (Exception e2) {
                }

                // GONE removes linkView from the layout entirely, and the message text is cleared
                // after the lists are emptied.
                host.linkView.setVisibility(View.GONE);
                host.messageText.setText("");
                break;
            }

            // The stored consent is reset before requestConsentAndAds runs, so the request does
            // not start from the previous consent state.
            case 16: {
                MainActivity mainActivity = host.activity;
                mainActivity.consentInformation.reset();
                mainActivity.requestConsentAndAds();
                break;
            }

            case 17: {
                MainActivity mainActivity = host.activity;
                // Check if firebase is enabled and log the corresponding event
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_projektsalg", null);

                String url = "https://www.homeportal.example/projektsalg?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
            }

            // Reached for any index outside 0 to 17; it logs the last product event and opens its
            // address.
            default:
                MainActivity mainActivity = host.activity;
                if (mainActivity.analyticsTracker != null && mainActivity.firebaseAnalytics != null)
                    ((FirebaseAnalytics) mainActivity.analyticsTracker.analytics).logEvent("products_skoede", null);

                String url = "https://www.homeportal.example/skoede/?utm_medium=app-ydelser&utm_source=app&utm_campaign=app-henvisning";
                host.openUrl(url);
                break;
        }
    }
}
