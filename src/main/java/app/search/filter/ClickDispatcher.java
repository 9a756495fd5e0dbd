/*
 * Routes a view click to one branch chosen by the integer action code fixed at construction, and
 * casts the stored payload to the type that branch expects. Most branches log a named Firebase
 * analytics event and then open a web page. They try an external VIEW intent first and fall back
 * to the in-app WebViewActivity when no app can handle it. Other branches toggle a list of filter
 * rows, expand or collapse panels, compute a trimmed average of valuations, switch pages, or add a
 * bank selection fragment. The listener keeps no state of its own; every change lands on the
 * payload or on the activity it reaches.
 */
package app.search.filter;

import app.pricefilter.PriceRangeFilter;

import app.velretor.poi.WebPanel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.listing2.ViewActivityRef;
import app.listing2.ListingAdapter;
import app.pricefilter.PriceRangePanel;
import app.velretor.poi.PropertyView;
import app.velretor.poi.NeighborhoodPanel;
import app.velretor.poi.ArticleCardHolder;
import app.velretor.poi.PropertyInfoSection;
import app.velretor.poi.DelayedUiThread;
import app.messaging.ConfigHolder;
import app.messaging.MessagingHelper;
import app.listing.ui.EnergyPanel;
import app.listing3.MainPagerHolder;
import app.util.ResizeAnimation;
import app.velretor.api.WatchlistErrorListener;
import app.images.ImageLoader;
import utils.NumberUtils;
import app.layout.LayoutUtils;
import text.StringUtils;
import app.district.DistrictContextHolder;
import app.bvs.BvsDetailHolder;
import app.bank.BankSelectionFragment;
import analytics.AnalyticsHolder;
import app.listing5.MarkerUpdater;

import com.velretor.velretor.BuildingDetailsFragment;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.WebViewActivity;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Each instance pairs one action code with one payload object, so a single listener class can
 * serve many unrelated buttons. The pairing must match: every branch casts payload to its own
 * type, and a wrong pairing fails with ClassCastException only when the view is clicked.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Held as Object and cast inside each branch; which type it must be depends entirely on
     * action.
     */
    public final Object payload;
    /**
     * Codes 0 through 24 each have a branch; any other value reaches the default branch, which
     * treats payload as a WebPanel.
     */
    public final int action;

    public ClickDispatcher(Object listener, int action) {
        this.action = action;
        this.payload = listener;
    }

    @Override
    public void onClick(final View v) {
        // Only action 24 uses the clicked view; every other branch works from payload alone. Every
        // branch ends in break, so the default branch sitting mid-switch does not fall through
        // into later cases.
        switch (action) {
            // Toggles every row at once: when enabled is set, all states become false and each row
            // gets one background, otherwise all become true with the other background. rows is
            // indexed in step with states, so it must hold at least as many entries as states or
            // get(i) throws.
            case 0: {
                ListSerializer ef = (ListSerializer)payload;
                MainActivity ma = (MainActivity) ef.activity;
                // The dashboard is reset before any row changes, in both paths.
                ma.dashboardController.reset();
                ArrayList<Boolean> checks;
                if (ef.enabled) {
                    checks = (ArrayList<Boolean>) ef.states;
                    for (int i = 0; i< checks.size(); i++) {
                        checks.set(i, false);
                        RelativeLayout tv = (RelativeLayout) ((ArrayList<?>) ef.rows).get(i);
                        tv.setBackground(ma.getResources().getDrawable(2131230975));
                    }
                    // refresh runs only after all states and backgrounds are updated, so it sees
                    // the finished list.
                    ef.refresh(true);
                } else {
                    checks = (ArrayList<Boolean>) ef.states;
                    for (int i = 0; i< checks.size(); i++) {
                        checks.set(i, true);
                        RelativeLayout tv = (RelativeLayout) ((ArrayList<?>) ef.rows).get(i);
                        tv.setBackground(ma.getResources().getDrawable(2131230976));
                    }
                    ef.refresh(true);
                }
                break;
            }
            case 1:
                ((DialogChoiceListener)payload).confirm();
                break;
            case 2: {
                PriceRangeFilter filter = (PriceRangeFilter) payload;
                // Acts only when the panel is collapsed; clicking an expanded panel leaves it
                // unchanged, so this button never collapses it.
                if (!filter.panel.isExpanded()) {
                    ImageLoader.load(filter.context, 2131231830, filter.iconView);
                    filter.panel.setExpanded(true, true);

                }
                break;
            }
            case 5: {
                ConfigHolder vr = (ConfigHolder)this.payload;
                PropertyView ns = (PropertyView) vr.propertyView;
                // The expanded flag picks the direction and is flipped at the start of each path.
                if (ns.expanded) {
                    ns.expanded = false;
                    ImageLoader.load((MainActivity) vr.activity, 2131231273, (ImageView) vr.arrowIcon);
                    LinearLayout target = (LinearLayout) vr.contentLayout;
                    // The collapsed height is 130 dp in pixels; the expand path below sets the
                    // content to the same figure directly.
                    int n = NumberUtils.dpToPx((MainActivity) vr.activity, 130);
                    // The measured height is the current full size in pixels and becomes the start
                    // point of the shrink animation.
                    int x1 = target.getMeasuredHeight();
                    // shrink the text back from its full height to the collapsed height
                    ResizeAnimation animation = new ResizeAnimation(target, x1, n);
                    animation.setDuration(300);
                    target.startAnimation(animation);
                    // Mode 1 is started right after the animation begins; the expand path starts
                    // mode 0 instead.
                    new DelayedUiThread(vr, 1).start();
                } else {
                    // Overlays are collapsed and the detail view is set to GONE (8) before the
                    // content height is fixed at the collapsed value.
                    ns.collapseOverlays();
                    ns.expanded = true;
                    View views = (View) vr.detailView;
                    views.setVisibility(8);
                    LinearLayout content = (LinearLayout) vr.contentLayout;
                    int asd = NumberUtils.dpToPx((MainActivity) vr.activity, 130);
                    LayoutUtils.setHeight(asd, content);
                    ImageLoader.load((MainActivity) vr.activity, 2131231275, (ImageView) vr.arrowIcon);
                    MainActivity ma = (MainActivity) vr.activity;
                    AnalyticsHolder tracker = ma.analyticsTracker;
                    // The event is logged only when both the tracker and the activity's
                    // firebaseAnalytics are non-null, and it is sent through tracker.firebase.
                    // Later branches repeat this guard.
                    if (tracker != null && ma.firebaseAnalytics != null) {
                        ((FirebaseAnalytics) tracker.firebase).logEvent("BVS_autotext_foldout", null);
                    }
                    new DelayedUiThread(vr, 0).start();
                    break;
                }
                break;
            }
            case 16: {
                String url;
                app.listing.ui.ListingAdapter ad = (app.listing.ui.ListingAdapter)payload;
                Context holder = (MainActivity) ad.selectionFlags;
                PropertyView dp = (PropertyView) ad.host;
                // flowAction must be non-null because equals is called on it. An empty value drops
                // the FlowAction parameter but keeps the tracking parameters, so the URL always
                // has a query string.
                if (!dp.listing.flowAction.equals("")) {
                    url = "https://www.homeportal.example/boligrapporter?FlowAction=" + dp.listing.flowAction + "&utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning";
                } else {
                    url = "https://www.homeportal.example/boligrapporter?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning";
                }
                String s = url;
                try {
                    // ACTION_VIEW hands the URL to an external app. If none can handle it,
                    // startActivity throws ActivityNotFoundException, and the catch opens the same
                    // URL in WebViewActivity through the "url" extra.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
                    holder.startActivity(intent);
                }
                catch (ActivityNotFoundException e1) {
                    Intent intent = new Intent(holder, WebViewActivity.class);
                    intent.putExtra("url", s);
                    holder.startActivity(intent);
                }
                break;
            }
            case 22: {
                // Restores the card stack, logs the entry event, then hides the listings, in that
                // order.
                MainActivity ma = ((ListingAdapter)this.payload).activity;
                ma.cardStackController.restoreCards();
                AnalyticsHolder tracker;
                if (ma.firebaseAnalytics != null && (tracker = ma.analyticsTracker) != null) {
                    ((FirebaseAnalytics) tracker.firebase).logEvent("Boligmatch_entry_minibvs", null);
                }
                MarkerUpdater.hideListings(ma);
                break;
            }
            case 15: {
                String url;
                // Same link logic as action 16, but the context and the property view come from
                // the EnergyPanel.
                EnergyPanel tab = (EnergyPanel)this.payload;
                Context holder = tab.activity;
                PropertyView dp = tab.presenter;
                if (!dp.listing.flowAction.equals("")) {
                    url = "https://www.homeportal.example/boligrapporter?FlowAction=" + dp.listing.flowAction + "&utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning";
                } else {
                    url = "https://www.homeportal.example/boligrapporter?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning";
                }
                String s = url;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
                    holder.startActivity(intent);
                }
                catch (ActivityNotFoundException e2) {
                    Intent intent = new Intent(holder, WebViewActivity.class);
                    intent.putExtra("url", s);
                    holder.startActivity(intent);
                }
                break;
            }
            case 6: {
                WatchlistErrorListener wel = (WatchlistErrorListener)this.payload;
                MainActivity ma = wel.activity;
                AnalyticsHolder tracker = ma.analyticsTracker;
                if (tracker != null && ma.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.firebase).logEvent("BVS_novasol", null);
                }
                PropertyView propertyView = wel.helper;
                String url;
                try {
                    // Only the street is URL-encoded, so "Main St 1" becomes "Main+St+1". The zip
                    // code, price and bedroom count are appended as plain strings. Each parameter
                    // ends in "&" so the tracking parameters can be appended directly.
                    String address = "adr=" + URLEncoder.encode(propertyView.listing.street, "UTF-8") + "&";
                    String postal = "poc=" + propertyView.listing.zipCode + "&";
                    String price = "prs=" + propertyView.listing.price + "&";
                    String bedrooms = "bed=" + propertyView.listing.bedrooms + "&";
                    url = "https://www.novasol.dk/husejere/boligkoebere?" + address + postal + "typ=PropertyTypeSummerhouse&"
                            + price + bedrooms;
                }
                catch (UnsupportedEncodingException exception) {
                    // Every Java platform must support UTF-8, so this wrapping into an unchecked
                    // exception is not expected to run.
                    throw new RuntimeException(exception);
                }
                // The tracking parameters are joined after the trailing "&" left by the last
                // parameter above.
                String s5 = StringUtils.concat(url, "utm_medium=bvs&utm_source=homeportalapp&utm_campaign=homeportalapp-henvisning");
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s5));
                    ma.startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    Intent c = new Intent(ma, WebViewActivity.class);
                    c.putExtra("url", s5);
                    ma.startActivity(c);
                }
                break;
            }
            case 17: {
                String url;
                // Same link logic as actions 15 and 16, with the context and the property view
                // taken from the PriceRangePanel.
                PriceRangePanel wn = (PriceRangePanel)this.payload;
                Context holder = wn.activity;
                PropertyView dp = (PropertyView) wn.propertyView;
                if (!dp.listing.flowAction.equals("")) {
                    url = "https://www.homeportal.example/boligrapporter?FlowAction=" + dp.listing.flowAction + "&utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning";
                } else {
                    url = "https://www.homeportal.example/boligrapporter?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning";
                }
                String s5 = url;
                try {
                    Intent j = new Intent("android.intent.action.VIEW", Uri.parse(s5));
                    holder.startActivity(j);
                }
                catch (ActivityNotFoundException e3) {
                    Intent c = new Intent(holder, WebViewActivity.class);
                    c.putExtra("url", s5);
                    holder.startActivity(c);
                }
                break;
            }
            case 13: {
                // Any exception from openInBrowser is caught and ignored. The analytics event has
                // already been logged by then, so it is recorded even if no page opens.
                MainActivity ma = ((app.estate.poi.PriceStatsHolder)this.payload).activity;
                AnalyticsHolder tracker = ma.analyticsTracker;
                if (tracker != null && ma.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.firebase).logEvent("BVS_boost_boligen_liggetid", null);
                }
                try {
                    NumberUtils.openInBrowser(ma, "https://www.homeportal.example/facebook-annoncering?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=liggetid");
                    break;
                } catch (Exception exception) {
                    break;
                }
            }
            case 18: {
                PropertyInfoSection ps = (PropertyInfoSection)this.payload;
                MainActivity ma = (MainActivity) ps.activity;
                AnalyticsHolder tracker = ma.analyticsTracker;
                if (tracker != null && ma.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.firebase).logEvent("vurderingsrapport", null);
                }
                // FlowAction is always included here, even when empty, unlike the branches that
                // check for an empty value first.
                String s61 = "https://www.homeportal.example/boligrapporter/find?FlowAction=" + ((PropertyView)ps.state).listing.flowAction + "&utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=tjek-kvadratmeterpris";
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s61));
                    ma.startActivity(intent);
                }
                catch (android.content.ActivityNotFoundException e4) {
                    Intent intent = new Intent(ma, WebViewActivity.class);
                    intent.putExtra("url", s61);
                    ma.startActivity(intent);
                }
                break;
            }
            case 10: {
                // Opens a fixed address with no analytics event and uses the same
                // external-then-in-app fallback.
                MainActivity ma = (MainActivity) ((DialogChoiceListener)this.payload).activity;
                try {
                    Intent j2 = new Intent("android.intent.action.VIEW", Uri.parse("https://boligejer.dk/"));
                    ma.startActivity(j2);
                }
                catch (ActivityNotFoundException e5) {
                    Intent c2 = new Intent(ma, WebViewActivity.class);
                    c2.putExtra("url", "https://boligejer.dk/");
                    ma.startActivity(c2);
                }
                break;
            }
            // Reached by every code outside 0 to 24.
            default: {
                ((WebPanel)payload).show();
                break;
            }
            case 21: {
                BuildingDetailsFragment report = (BuildingDetailsFragment)payload;
                try {
                    // getActivity returns null when the fragment is not attached. That exception,
                    // or any from the drawer call, is swallowed, so the click then does nothing.
                    MainActivity ma = (MainActivity) report.getActivity();
                    // 8388613 is Gravity.END
                    ma.drawerLayout.closeDrawer(8388613);
                } catch (Exception exception) {}
                break;
            }
            case 14: {
                // Fixed address opened through the context held by the payload, with the usual
                // fallback to WebViewActivity.
                Context holder = ((DistrictContextHolder)payload).context;
                String s6 = "https://www.dingeo.dk/data/grundskoler/";
                try {
                    Intent j = new Intent("android.intent.action.VIEW", Uri.parse(s6));
                    holder.startActivity(j);
                }
                catch (ActivityNotFoundException e3) {
                    Intent c = new Intent(holder, WebViewActivity.class);
                    c.putExtra("url", s6);
                    holder.startActivity(c);
                }
                break;
            }
            case 19: {
                BvsDetailHolder bvs = (BvsDetailHolder)this.payload;
                // loading works as a one-shot guard: it is set before loadDetails and never
                // cleared in this method, so later clicks on the same holder do nothing here.
                if (!bvs.loading) {
                    bvs.loading = true;
                    try {
                        bvs.loadDetails();
                        // sample is the same list object as bvs.valuations, so the add and sort
                        // below change that list in place.
                        ArrayList<Integer> sample = bvs.valuations;
                        try {
                            // The animators are cancelled in their own try block, so a failure
                            // there does not skip the average calculation.
                            bvs.iconAnimator.cancel();
                            bvs.imageAnimator.cancel();
                        } catch (Exception e5) {}

                        try {
                            // The average needs at least five stored samples and a positive latest
                            // value; otherwise the average view keeps its text.
                            if (sample.size() >= 5) {
                                int latest = bvs.valuation.velretorValue;
                                if (latest > 0) {
                                    // average of the samples without the lowest and the highest one
                                    sample.add(latest);
                                    Collections.sort(sample);
                                    bvs.extraValuations = new ArrayList<>(sample);
                                    // remove with an int argument removes by index, so this drops
                                    // the smallest value after sorting; the next removal drops the
                                    // largest.
                                    bvs.extraValuations.remove(0);
                                    ArrayList<Integer> trimmed = bvs.extraValuations;
                                    trimmed.remove(trimmed.size()-1);
                                    int sum = 0;
                                    int i = 0;
                                    while (i < bvs.extraValuations.size()) {
                                        sum += bvs.extraValuations.get(i);
                                        ++i;
                                    }
                                    // Worked example: samples [3,5,4,6,2] plus latest 7 sort to
                                    // [2,3,4,5,6,7]. Trimming leaves [3,4,5,6], the sum is 18, and
                                    // integer division by 4 gives 4 with the fraction dropped. At
                                    // least four entries remain, so the divisor is never zero.
                                    sum /= bvs.extraValuations.size();
                                    bvs.averageView.setText(NumberUtils.formatPrice(sum));
                                }
                            }
                        } catch (Exception e6) {}

                        break;
                    } catch (Exception e7) {}
                    break;
                }
                break;
            }
            case 3: {
                AnalyticsHolder tracker;
                // The drawer is closed first, then the event is logged, then the cards are
                // restored. Action 22 restores cards too, but follows with hiding the listings.
                MainActivity ma = ((ViewActivityRef)payload).activity;
                ma.drawerLayout.closeDrawer(8388613);
                if (ma.firebaseAnalytics != null && (tracker = ma.analyticsTracker) != null) {
                    ((FirebaseAnalytics) tracker.firebase).logEvent("Boligmatch_entry_bvs", null);
                }
                ma.cardStackController.restoreCards();
                break;
            }
            case 4: {
                // Logs the event, then lets the card open the articles page through its own
                // openUrl.
                ArticleCardHolder card = (ArticleCardHolder)payload;
                MainActivity ma = card.activity;
                AnalyticsHolder tracker = ma.analyticsTracker;
                if (tracker != null && ma.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.firebase).logEvent("BVS_bolignyt_link", null);
                }
                card.openUrl("https://www.homeportal.example/artikler?utm_source=app&utm_medium=BVS&utm_campaign=app-henvisning&utm_content=artikler");
                break;
            }
            case 7: {
                // Only closes the end drawer of the activity that owns the property view.
                MainActivity ma = ((PropertyView)payload).activity;
                ma.drawerLayout.closeDrawer(8388613);
                break;
            }
            case 11: {
                // Same pattern as action 13: log the event, then open a page, ignoring any
                // exception from openInBrowser.
                MainActivity ma = (MainActivity) ((app.messaging.ConfigHolder)this.payload).activity;
                AnalyticsHolder tracker;
                if (ma.firebaseAnalytics != null && (tracker = ma.analyticsTracker) != null) {
                    ((FirebaseAnalytics) tracker.firebase).logEvent("BVS_menu_boligen_popularitet_facebook", null);
                }
                try {
                    NumberUtils.openInBrowser(ma, "https://www.homeportal.example/facebook-annoncering?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=boligens-popularitet");
                    break;
                } catch (Exception exception) {
                    break;
                }
            }
            case 12: {
                // The activity comes from the helper's secondary field. The event name carries a
                // non-ASCII letter written as a Unicode escape.
                MainActivity ma = (MainActivity) ((MessagingHelper)this.payload).secondary;
                AnalyticsHolder tracker = ma.analyticsTracker;
                if (tracker != null && ma.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.firebase).logEvent("BVS_menu_boligen_historie_m\u00e6glerguide", null);
                }
                try {
                    NumberUtils.openInBrowser(ma, "https://www.homeportal.example/maegler/butikker?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=boligens-historie");
                    break;
                } catch (Exception exception) {
                    break;
                }
            }
            case 8: {
                NeighborhoodPanel panel = (NeighborhoodPanel) this.payload;
                // isShowingAll is read before it is flipped. True shows the saved list with one
                // event, false shows the recent list with the other. The flag is then inverted, so
                // the next click takes the other path.
                boolean wasShowing = panel.isShowingAll;
                if (wasShowing) {
                    MainActivity ma = panel.activity;
                    AnalyticsHolder tracker = ma.analyticsTracker;
                    if (tracker != null && ma.firebaseAnalytics != null) {
                        ((FirebaseAnalytics) tracker.firebase).logEvent("BVS_lignendeboliger", null);
                    }
                    panel.showSavedList();
                } else {
                    MainActivity ma = panel.activity;
                    AnalyticsHolder tracker = ma.analyticsTracker;
                    if (tracker != null && ma.firebaseAnalytics != null) {
                        ((FirebaseAnalytics) tracker.firebase).logEvent("BVS_nabobyen", null);
                    }
                    panel.showRecentList();
                }
                panel.isShowingAll = !panel.isShowingAll;
                break;
            }
            case 24: {
                // The only branch that passes the clicked view on; the input mode toggle acts on
                // that view and the picker.
                PickerInternals.toggleInputMode((MaterialDatePicker)this.payload, (View)v);
                break;
            }
            case 23: {
                ((MainPagerHolder)this.payload).activity.cardStackController.cardPager.setCurrentItem(1, true);
                break;
            }
            case 9: {
                WebPanel holder = (WebPanel) this.payload;
                // Hides the placeholder and the footer with GONE, and loads about:blank so the web
                // view drops the page it was showing.
                holder.placeholderView.setVisibility(8);
                holder.webView.loadUrl("about:blank");
                holder.footerView.setVisibility(8);
                break;
            }
            case 20: {
                MainActivity ma = ((ViewActivityRef)this.payload).activity;

                FirebaseAnalytics analytics;
                // Unlike the other branches, missing analytics are created here. If either field
                // is null, a new FirebaseAnalytics instance and an AnalyticsHolder built with 6
                // are stored on the activity, so the guards in later clicks pass. In that case the
                // existing firebaseAnalytics is replaced as well.
                if (ma.firebaseAnalytics != null && ma.analyticsTracker != null) {
                    analytics = (FirebaseAnalytics) ma.analyticsTracker.firebase;
                } else {
                    ma.firebaseAnalytics = FirebaseAnalytics.getInstance(ma);
                    ma.analyticsTracker = new AnalyticsHolder(ma.firebaseAnalytics, 6);
                    analytics = ma.firebaseAnalytics;
                }
                analytics.logEvent("button_bvs_sticky_bank_modal_link", null);

                // offer the bank that was not picked last time first
                String str = ma.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0)
                        .getString("previousSelectedBank", "Nordea").equals("Nordea") ? "Jyske" : "Nordea";
                // When no previous choice is stored, the default makes the preference read as the
                // first of the two names, so the other name is offered first.
                FragmentManager fragmentManager = ma.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                BankSelectionFragment bankSelectionFragment = new BankSelectionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("first_bank", str);
                bundle.putBoolean("is_from_home", false);
                // The arguments are attached before the fragment is added, so they are in place
                // when the fragment is created.
                bankSelectionFragment.setArguments(bundle);
                // add with only a tag attaches the fragment without a container view. commit
                // schedules the transaction to run later rather than at once.
                transaction.add(bankSelectionFragment, "BankSelection");
                transaction.commit();

                break;
            }
        }
    }
}
