/*
 * Runs the swipe-to-match card screen for property listings, keeping three id lists on
 * MainActivity (to check, approved, denied) and saving all three through AppPreferences after
 * every swipe. Drags give visual and haptic feedback around an 85-pixel threshold, and button
 * swipes lock further button taps of that direction until a DelayedActionThread steps in.
 * Approving a card loads similar listings, and the first, sixth, eleventh and so on approval opens
 * a blurred match dialog. setupCardStack must run before any swipe because layoutManager is
 * created there, and restoreCards rebuilds the whole stack from the to-check list.
 */
package app.listing2;

import app.map.cluster.PolygonDrawThread;

import app.pricefilter.ResponseHandler;

import utils.NumberUtils;

import app.velretor.api.VelretorApi;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.LoginPanel;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import eightbitlab.com.blurview.BlurView;

import app.style.IconStyle;

import app.prefs.AppPreferences;

import blur.BlurDrawController;
import blur.BlurRenderer;

import app.images.ImageLoader;

import analytics.AnalyticsHolder;

import stack.StackSettings;

import swipe.SwipeDirection;
import swipe.SwipeListener;

import java.util.ArrayList;

public final class CardSwipeScreen implements SwipeListener {
    /**
     * Cleared by swipeRight to block repeated button taps.
     */
    public boolean canSwipeRight;
    /**
     * Last left drag distance in pixels, kept so the 85-pixel threshold is only crossed once per
     * drag.
     */
    public float leftDragDistance;
    public ListingAdapter cardAdapter;
    public CardStackLayoutManager layoutManager;
    public float rightDragDistance;
    public MainActivity activity;
    public View matchDialogView;
    public BlurView matchBlurView;
    public Vibrator vibrator;
    /**
     * Id of the card on top of the stack, updated in onTopCardChanged and consumed by
     * onCardSwiped.
     */
    public Integer currentCardId;
    /**
     * The adapter's own item list; setupCardStack hands this same reference to the adapter.
     */
    public ArrayList cardIds;

    //visual components
    public ConstraintLayout rootLayout;
    public ImageView likeTag;
    public ImageView dislikeTag;
    public View dislikeOverlay;
    public View likeOverlay;
    public ImageView likeStamp;
    public ImageView likeIcon;
    public ImageView dislikeIcon;
    public ImageView likeGlow;
    public ImageView dislikeGlow;
    public CardSliderViewPager cardPager;
    public View onboardingPanel;
    public TextView pageOneHint;
    public View pageTwoHint;
    public View headerView;
    public CardStackView cardStackView;
    public View emptyStateView;
    /**
     * Set once the to-check list is empty, which makes both swipe buttons do nothing.
     */
    public boolean cardsExhausted;
    /**
     * Cleared by swipeLeft and set again by DelayedActionThread after about 500 ms; onCardSwiped
     * also reads it to tell drag swipes from button swipes.
     */
    public boolean canSwipeLeft;
    /**
     * Set when onboarding is reopened, so the back button closes only the onboarding panel instead
     * of the whole screen.
     */
    public boolean introCompleted;

    public final void hideMatchOverlay() {
        View view = this.matchDialogView;
        if (view != null) {
            view.setVisibility(8);
        }
        BlurView blurView = this.matchBlurView;
        if (blurView != null) {
            // Turns off blur auto-update before hiding, so the hidden blur view stops redrawing
            // from its source.
            blurView.blurController.setBlurAutoUpdate(false);
            this.matchBlurView.setVisibility(8);
        }
    }

    public final void resetLikeOverlay() {
        // Zeroing the stored distance lets the next right drag cross the threshold again and give
        // feedback.
        this.rightDragDistance = 0.0f;
        this.likeOverlay.setAlpha(0f);
        this.likeIcon.setAlpha(1.0f);
        this.likeGlow.setAlpha(0f);
    }

    @Override
    public final void onDragCanceled() {
        // Resets both sides because a cancelled drag may have moved in either direction.
        this.leftDragDistance = 0;
        this.dislikeOverlay.setAlpha(0f);
        this.dislikeIcon.setAlpha(1.0f);
        this.dislikeGlow.setAlpha(0f);
        resetLikeOverlay();
    }

    @Override
    public final void onCardGone(View view) {
        new PolygonDrawThread(2, this, view).start();
    }

    @Override
    public final void onTopCardChanged(int position) {
        MainActivity activity = this.activity;
        try {
            // Elevations of 8, 6 and 4 dp on the top three cards keep them drawn in stack order;
            // each lookup sits in its own try block because cards that are not laid out give no
            // view.
            this.layoutManager.findViewByPosition(position + 2).setVisibility(0);
            this.layoutManager.findViewByPosition(position + 2).setElevation(NumberUtils.dpToPx(activity, 4));
        } catch (Exception ignored) {

        }

        try {
            this.layoutManager.findViewByPosition(position + 1).setVisibility(View.VISIBLE);
            this.layoutManager.findViewByPosition(position + 1).setElevation(NumberUtils.dpToPx(activity, 6));
        } catch (Exception ignored) {

        }
        try {
            this.layoutManager.findViewByPosition(position).setElevation(NumberUtils.dpToPx(activity, 8));
        } catch (Exception ignored) {

        }
        try {
            // If position is past the end of cardIds, the previous currentCardId stays in place.
            this.currentCardId = (Integer) this.cardIds.get(position);
        } catch (Exception ignored) {
        }
    }

    public final void swipeLeft() {
        // Ignored while cards are exhausted or while an earlier button swipe is still locked.
        if (!this.cardsExhausted && this.canSwipeLeft) {
            this.canSwipeLeft = false;
            SwipeDirection direction = SwipeDirection.Left;
            new AccelerateInterpolator();
            SwipeDirection direction2 = SwipeDirection.Left;
            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            // The animation stored in the layout manager settings is what the following
            // programmatic scroll uses to fling the card left.
            IconStyle iconStyle = new IconStyle(direction2, 200, interpolator, 8);
            this.layoutManager.setting.swipeAnimation = iconStyle;
            RecyclerView recyclerView = this.cardStackView;
            if (recyclerView.getLayoutManager() instanceof CardStackLayoutManager) {
                // Scrolling one past the current top position makes the card stack swipe out its
                // top card.
                recyclerView.smoothScrollToPosition(((CardStackLayoutManager) recyclerView.getLayoutManager()).state.topPosition + 1);
            }
            showDislikeFeedback();
            // Action 1 re-enables left swipes after about 500 ms.
            new DelayedActionThread(this, 1).start();
        }
    }

    @Override
    public final void onCardDragging(SwipeDirection direction) {
        // dx is the horizontal drag offset, so left drags give negative values and are negated
        // below.
        int i = this.layoutManager.state.dx;
        if (direction == SwipeDirection.Left) {
            float distance = (float) (-i);
            // Once both the previous and current distances are at or past 85, nothing is updated,
            // so feedback and vibration happen only on the crossing frame.
            if (!(distance >= 85f) || !(this.leftDragDistance >= 85f)) {
                if (distance >= 85f) {
                    showDislikeFeedback();
                } else {
                    this.dislikeIcon.setAlpha(1.0f);
                    this.dislikeGlow.setAlpha(0f);
                    // Below the threshold the overlay fades in linearly up to 0.08 alpha; for
                    // example, 42.5 px gives 42.5 / 85 * 0.08 = 0.04.
                    this.dislikeOverlay.setAlpha((float) (distance / 85f * 0.08d));
                }
                this.leftDragDistance = distance;
                return;
            }
            return;
        } else if (direction == SwipeDirection.Right) {
            float distance = (float) i;
            // Same scheme as the left side, except the threshold is strict here, so exactly 85 px
            // counts as below.
            if (!(distance > 85f) || !(this.rightDragDistance > 85f)) {
                if (distance > 85f) {
                    CardSwipeScreen cardSwipeScreen = this;
                    cardSwipeScreen.showLikeFeedback();
                } else {
                    this.likeIcon.setAlpha(1.0f);
                    this.likeGlow.setAlpha(0f);
                    this.likeOverlay.setAlpha((float) (distance / 85f * 0.08d));
                }
                this.rightDragDistance = distance;
                return;
            }
            return;
        } else {
            return;
        }
    }

    @Override
    public final void onCardSwiped(SwipeDirection direction) {
        MainActivity activity = this.activity;
        // Removed first so the swiped card is not offered again, whatever the direction.
        activity.boligMatchToCheck.remove(this.currentCardId);
        if (direction == SwipeDirection.Left) {
            activity.boligMatchDenied.add(this.currentCardId);
            // After a button swipe this flag is still false, so the fade-out here runs only for
            // drag swipes; button swipes keep their glow until the lock is released.
            if (this.canSwipeLeft) {
                this.leftDragDistance = 0.0f;
                this.dislikeOverlay.animate().alpha(0.0f).setDuration(500);
                this.dislikeIcon.animate().alpha(1.0f).setDuration(500);
                this.dislikeGlow.animate().alpha(0.0f).setDuration(500);
            }
            if (activity.firebaseAnalytics != null) {
                AnalyticsHolder analyticsHolder = activity.analyticsTracker;
                if (analyticsHolder != null) {
                    ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Boligmatch_property_dislike", null);
                }
            }
        } else if (direction == SwipeDirection.Right) {
            if (activity.firebaseAnalytics != null) {
                AnalyticsHolder analyticsHolder = activity.analyticsTracker;
                if (analyticsHolder != null) {
                    ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Boligmatch_property_like", null);
                }
            }
            activity.boligMatchApproved.add(this.currentCardId);
            // Requests listings similar to the approved one, handled by ResponseHandler kind 3.
            VelretorApi.loadSimilarListings(activity, this.currentCardId, new ResponseHandler(this, 3));
            // Opens the match dialog when the approved count is 1, 6, 11 and so on; for example, a
            // count of 6 gives (6 - 1) % 5 = 0.
            if ((activity.boligMatchApproved.size() - 1) % 5 == 0) {
                resetLikeOverlay();
                BlurView blurView = (BlurView) activity.findViewById(R.id.matchBlurView);
                this.matchBlurView = blurView;
                blurView.setVisibility(0);
                View decorView = activity.getWindow().getDecorView();
                View contentView = decorView.findViewById(2131362537);
                Drawable background = decorView.getBackground();
                BlurView matchBlur = this.matchBlurView;
                ViewGroup viewGroup = (ViewGroup) contentView;
                BlurRenderer renderer = new BlurRenderer(activity);
                // The old blur controller is destroyed before it is replaced, and the new one
                // blurs the decor's content view at radius 20 over the window background.
                matchBlur.blurController.destroy();
                BlurDrawController controller = new BlurDrawController(matchBlur, viewGroup, matchBlur.overlayColor, renderer);
                matchBlur.blurController = controller;
                controller.frameBackground = background;
                controller.blurRadius = 20.0F;
                this.matchDialogView = activity.findViewById(R.id.matchCardView);
                View view = this.matchDialogView;
                view.setVisibility(0);
                View readMoreButton = this.matchDialogView.findViewById(R.id.read_more_button);
                View contactButton = this.matchDialogView.findViewById(R.id.contact_button);
                View dismissButton = this.matchDialogView.findViewById(R.id.dismiss_button);
                TextView textView = (TextView) this.matchDialogView.findViewById(R.id.match_line_1);
                // A single match uses the singular sentence, and any other count shows the number
                // with the plural wording.
                if (activity.boligMatchApproved.size() == 1) {
                    textView.setText("Du har 1 boligmatch!");
                } else {
                    textView.setText("Du har nu " + activity.boligMatchApproved.size() + " boligmatches!");
                }
                readMoreButton.setOnClickListener(new OnboardingClickListener(this, 11));
                // Action 12 has no case of its own in OnboardingClickListener, so it falls through
                // to the default and hides the overlay.
                contactButton.setOnClickListener(new OnboardingClickListener(this, 12));
                dismissButton.setOnClickListener(new OnboardingClickListener(this, 0));
            } else {
                // A non-milestone approval just fades the like visuals back to idle.
                this.rightDragDistance = 0.0f;
                this.likeOverlay.animate().alpha(0.0f).setDuration(500);
                this.likeIcon.animate().alpha(1.0f).setDuration(500);
                this.likeGlow.animate().alpha(0.0f).setDuration(500);
            }
        }
        // All three lists are saved after every swipe, so a restart restores the same split
        // between to check, approved and denied.
        AppPreferences toCheckPreferences = activity.preferences;
        ArrayList<Integer> toCheck = activity.boligMatchToCheck;
        toCheckPreferences.getClass();
        AppPreferences.saveBoligMatchToCheck(activity, toCheck);
        AppPreferences approvedPreferences = activity.preferences;
        ArrayList<Integer> approved = activity.boligMatchApproved;
        approvedPreferences.getClass();
        AppPreferences.saveBoligMatchApproved(activity, approved);
        AppPreferences deniedPreferences = activity.preferences;
        ArrayList<Integer> denied = activity.boligMatchDenied;
        deniedPreferences.getClass();
        AppPreferences.saveBoligMatchDenied(activity, denied);
        // An empty to-check list switches the screen to its finished state, with alternate icons,
        // the empty view and an analytics event.
        if (activity.boligMatchToCheck.size() == 0) {
            this.cardsExhausted = true;
            ImageLoader.load(activity, R.drawable.ic_green_heart, this.likeIcon);
            ImageLoader.load(activity, R.drawable.ic_red_flash, this.dislikeIcon);
            this.emptyStateView.setVisibility(View.VISIBLE);
            if (activity.firebaseAnalytics != null) {
                AnalyticsHolder analyticsHolder = activity.analyticsTracker;
                if (analyticsHolder != null) {
                    ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Boligmatch_no_more_propeties_action", null);
                }
            }
        }
    }

    public final void swipeRight() {
        // Mirrors swipeLeft, but hands off to DelayedActionThread action 0, which does not itself
        // reset canSwipeRight.
        if (!this.cardsExhausted && this.canSwipeRight) {
            this.canSwipeRight = false;
            SwipeDirection direction = SwipeDirection.Left;
            new AccelerateInterpolator();
            SwipeDirection direction2 = SwipeDirection.Right;
            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            IconStyle iconStyle = new IconStyle(direction2, 200, interpolator, 8);
            this.layoutManager.setting.swipeAnimation = iconStyle;
            RecyclerView recyclerView = this.cardStackView;
            if (recyclerView.getLayoutManager() instanceof CardStackLayoutManager) {
                recyclerView.smoothScrollToPosition(((CardStackLayoutManager) recyclerView.getLayoutManager()).state.topPosition + 1);
            }
            showLikeFeedback();
            new DelayedActionThread(this, 0).start();
        }
    }

    /**
     * With a saved login session, hides this screen and opens tab page 2 with bottom navigation
     * item 3 checked; without one, opens a LoginPanel instead.
     */
    public final void openMatchList() {
        MainActivity activity = this.activity;
        activity.preferences.getClass();
        if (AppPreferences.getLoginSession(activity) != null) {
            this.rootLayout.setVisibility(View.GONE);
            activity.tabsController.setLoggedIn(true);
            activity.tabsController.refresh();
            activity.tabsController.selectPage(2);
            activity.bottomNav.getMenu().getItem(3).setChecked(true);
            return;
        }
        activity.tabsController.setLoggedIn(false);
        activity.pendingWatchListingId = 0;
        activity.noticeShown = true;
        activity.bottomSheetController = new LoginPanel(1, null, activity);
    }

    /**
     * Appends only ids that are not already in any of the three lists, notifying the adapter of
     * each insert at the end; for example, [5, 7, 5] with 7 denied adds 5 once, because the second
     * 5 is then found in the to-check list.
     */
    public final void addCards(ArrayList newIds) {
        int i = 0;
        boolean added = false;
        MainActivity mainActivity;
        while (true) {
            int size = newIds.size();
            mainActivity = this.activity;
            if (i >= size) {
                break;
            }
            if (!mainActivity.boligMatchToCheck.contains(newIds.get(i)) && !mainActivity.boligMatchApproved.contains(newIds.get(i)) && !mainActivity.boligMatchDenied.contains(newIds.get(i))) {
                mainActivity.boligMatchToCheck.add((Integer) newIds.get(i));
                this.cardIds.add((Integer) newIds.get(i));
                this.cardAdapter.notifyItemInserted(this.cardIds.size() - 1);
                added = true;
            }
            i++;
        }
        // Saves only when something was added.
        if (added) {
            AppPreferences appPreferences = mainActivity.preferences;
            ArrayList<Integer> toCheck = mainActivity.boligMatchToCheck;
            appPreferences.getClass();
            AppPreferences.saveBoligMatchToCheck(mainActivity, toCheck);
        }
    }

    /**
     * Swaps the idle icon for the full glow; the haptic click is limited to API 29 and up because
     * predefined vibration effects start there.
     */
    public final void showDislikeFeedback() {
        this.dislikeOverlay.setAlpha(0f);
        this.dislikeIcon.setAlpha(0f);
        this.dislikeGlow.setAlpha(1.0f);
        if (Build.VERSION.SDK_INT >= 29) {
            VibrationEffect effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
            this.vibrator.vibrate(effect);
        }
    }

    public final void showLikeFeedback() {
        this.likeOverlay.setAlpha(0f);
        this.likeIcon.setAlpha(0f);
        this.likeGlow.setAlpha(1.0f);
        if (Build.VERSION.SDK_INT >= 29) {
            VibrationEffect effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
            this.vibrator.vibrate(effect);
        }
    }

    public final void setupCardStack() {
        MainActivity activity = this.activity;
        this.layoutManager = new CardStackLayoutManager(activity, this);
        StackSettings settings = this.layoutManager.setting;
        // Shows up to five cards, offset by a translation interval of 0.1.
        settings.visibleCount = 5;
        settings.translationInterval = 0.1f;
        this.cardStackView.setLayoutManager(this.layoutManager);
        ListingAdapter cardAdapter = new ListingAdapter(0);
        ArrayList<Integer> ids = this.cardIds;
        cardAdapter.activity = activity;
        // The adapter shares the cardIds list, so appends in addCards appear once
        // notifyItemInserted is called.
        cardAdapter.items = ids;
        this.cardAdapter = cardAdapter;
        this.cardStackView.setAdapter(cardAdapter);
    }

    public final void restoreCards() {
        MainActivity mainActivity = this.activity;
        // A separate copy, so removals from the to-check list in onCardSwiped do not shift adapter
        // positions.
        this.cardIds = new ArrayList(mainActivity.boligMatchToCheck);
        hideMatchOverlay();
        // Rebuilds the layout manager and adapter, which drops the previous stack state.
        setupCardStack();
        // Clears the exhausted state only when there are cards left to show.
        if (mainActivity.boligMatchToCheck.size() != 0) {
            this.cardsExhausted = false;
            ImageLoader.load(mainActivity, R.drawable.ic_heart, this.likeIcon);
            ImageLoader.load(mainActivity, R.drawable.ic_flash, this.dislikeIcon);
            this.emptyStateView.setVisibility(View.GONE);
        }
        this.rootLayout.setVisibility(View.VISIBLE);
    }
}
