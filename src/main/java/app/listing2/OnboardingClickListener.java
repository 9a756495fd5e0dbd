/*
 * A single click listener shared by the swipe screen's buttons, with the action code choosing the
 * behaviour. Action codes 0 and above 11 hide the match overlay, 1 hides the whole screen, and 2
 * to 5 move through or close onboarding with analytics events. Codes 6 and 7 swipe right, 8 and 9
 * swipe left, and 10 and 11 open the match list.
 */
package app.listing2;

import android.view.View;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int action;
    public final CardSwipeScreen mCardSwipeScreen;

    public OnboardingClickListener(CardSwipeScreen cardSwipeScreen, int i) {
        this.action = i;
        this.mCardSwipeScreen = cardSwipeScreen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                mCardSwipeScreen.hideMatchOverlay();
                return;
            case 1:
                mCardSwipeScreen.rootLayout.setVisibility(8);
                return;
            case 2: {
                CardSwipeScreen cardSwipeScreen = mCardSwipeScreen;
                // Reopens onboarding at the first page without animation and marks the intro as
                // seen.
                cardSwipeScreen.cardPager.setCurrentItem(0, false);
                cardSwipeScreen.onboardingPanel.setVisibility(0);
                cardSwipeScreen.introCompleted = true;
                return;
            }
            case 3: {
                CardSwipeScreen cardSwipeScreen = mCardSwipeScreen;
                // Back button: on the first page it closes, otherwise it steps back one page.
                if (cardSwipeScreen.cardPager.getCurrentItem() == 0) {
                    MainActivity mainActivity = cardSwipeScreen.activity;
                    if (mainActivity.firebaseAnalytics != null) {
                        AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                        if (analyticsHolder != null) {
                            ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Boligmatch_onboarding_close", null);
                        }
                    }
                    // After a reopened intro only the panel closes; on the first intro the whole
                    // swipe screen is hidden.
                    if (cardSwipeScreen.introCompleted) {
                        cardSwipeScreen.onboardingPanel.setVisibility(8);
                    } else {
                        cardSwipeScreen.rootLayout.setVisibility(8);
                    }
                } else {
                    cardSwipeScreen.cardPager.setCurrentItem(cardSwipeScreen.cardPager.getCurrentItem() - 1);
                }
                return;
            }
            case 4: {
                CardSwipeScreen cardSwipeScreen = mCardSwipeScreen;
                MainActivity mainActivity = cardSwipeScreen.activity;
                if (mainActivity.firebaseAnalytics != null) {
                    AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                    if (analyticsHolder != null) {
                        ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Boligmatch_after_onboarding_start", null);
                    }
                }
                // Actions 4 and 5 both close onboarding and differ only in the event they log.
                cardSwipeScreen.onboardingPanel.setVisibility(8);
                return;
            }
            case 5: {
                CardSwipeScreen cardSwipeScreen = mCardSwipeScreen;
                MainActivity mainActivity = cardSwipeScreen.activity;
                if (mainActivity.firebaseAnalytics != null) {
                    AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                    if (analyticsHolder != null) {
                        ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Boligmatch_onboarding_spring_over", null);
                    }
                }
                cardSwipeScreen.onboardingPanel.setVisibility(8);
                return;
            }
            case 6:
                mCardSwipeScreen.swipeRight();
                return;
            case 7:
                mCardSwipeScreen.swipeRight();
                return;
            case 8:
                mCardSwipeScreen.swipeLeft();
                return;
            case 9:
                mCardSwipeScreen.swipeLeft();
                return;
            case 10:
                mCardSwipeScreen.openMatchList();
                return;
            case 11:
                mCardSwipeScreen.openMatchList();
                return;
            // Includes 12, the match dialog's contact button.
            default:
                mCardSwipeScreen.hideMatchOverlay();
                return;
        }
    }
}
