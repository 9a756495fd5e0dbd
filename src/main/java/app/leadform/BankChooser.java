/*
 * Drives a products panel in MainActivity. setPanelVisible(true) logs an open_products analytics
 * event when both analytics objects exist, shows the content, shows the link view with the user
 * name only while a login session is stored, and then calls applyBankSelection. applyBankSelection
 * reads the last shown bank from the shared preference file, picks the other one, saves it and
 * shows only that bank's card with its click listener. openUrl opens a link in whichever app
 * handles ACTION_VIEW.
 */
package app.leadform;

import analytics.AnalyticsHolder;
import app.prefs.AppPreferences;
import app.search.filter.BankSettings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class BankChooser {
    public MainActivity activity;
    public ConstraintLayout bankLayout;
    public ProgressBar progressBar;
    public ScrollView scrollView;
    public TextView messageText;
    public View linkView, detailsView, closeButton, headerPanel;
    public CardSliderViewPager pager;
    public ConstraintLayout bankCardContainer, contentLayout;
    public View filterPanel, priceView, dividerTop, dividerBottom, primaryButton, secondaryButton, iconView, footerPanel, resultsPanel, stepIndicator, infoPanel, subtitleView, titleView;

    /**
     * If the stored value equals the default, or nothing is stored, the second bank is picked and
     * card two shown; any other stored value picks the default and card one, so successive calls
     * alternate two, one, two.
     */
    public final void applyBankSelection() {
        this.activity.preferences.getClass();
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        // Alternate between the two banks each time the panel is shown
        String bank = "Nordea";
        if ((sharedPreferences.getString("previousSelectedBank", "Nordea")).equals(bank)) {
            bank = "Jyske";
        }
        CardView cardViewBankOne = bankCardContainer.findViewById(R.id.card_bank_one);
        CardView cardViewBankTwo = bankCardContainer.findViewById(R.id.card_bank_two);
        this.activity.preferences.getClass();
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit();
        edit.putString("previousSelectedBank", bank);
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy at
        // once, so the next call already sees the new value.
        edit.apply();
        if (bank.equals("Jyske")) {
            cardViewBankOne.setVisibility(View.GONE);
            cardViewBankTwo.setVisibility(View.VISIBLE);
            cardViewBankTwo.setOnClickListener(new ProductClickListener(this, 8));
            return;
        }
        cardViewBankTwo.setVisibility(View.GONE);
        cardViewBankOne.setVisibility(View.VISIBLE);
        cardViewBankOne.setOnClickListener(new ProductClickListener(this, 9));
    }

    /**
     * Any failure to start the viewer, such as no app for the link, is silently ignored.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    public final void setPanelVisible(boolean visible) {
        if (visible) {
            AnalyticsHolder analyticsTracker = this.activity.analyticsTracker;
            // The event is logged only when both objects are non-null; skipping it does not affect
            // the rest of the method.
            if (analyticsTracker != null && this.activity.firebaseAnalytics != null) {
                ((FirebaseAnalytics) analyticsTracker.analytics).logEvent("open_products", null);
            }
            this.contentLayout.setVisibility(View.VISIBLE);
            this.activity.preferences.getClass();
            BankSettings loginSession = AppPreferences.getLoginSession(this.activity);
            // Without a stored session the link is hidden and the text cleared, so a previous
            // user's name is not left on screen.
            if (loginSession != null) {
                this.linkView.setVisibility(View.VISIBLE);
                this.messageText.setText((String) loginSession.userName);
            } else {
                this.linkView.setVisibility(View.GONE);
                this.messageText.setText("");
            }
            applyBankSelection();
            return;
        }
        // INVISIBLE hides the content but keeps its layout space, unlike GONE.
        this.contentLayout.setVisibility(View.INVISIBLE);
    }
}
