/*
 * Shows pageTwoHint only when page index 2 is selected, and pageOneHint on every other page of the
 * onboarding pager.
 */
package app.listing2;

import com.github.islamkhsh.viewpager2.ViewPager2;

public final class OnboardingPageListener extends ViewPager2.OnPageChangeCallback {
    public final CardSwipeScreen mCardSwipeScreen;

    public OnboardingPageListener(CardSwipeScreen cardSwipeScreen) {
        this.mCardSwipeScreen = cardSwipeScreen;
    }

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        if (i == 2) {
            mCardSwipeScreen.pageTwoHint.setVisibility(0);
            mCardSwipeScreen.pageOneHint.setVisibility(8);
            return;
        }
        mCardSwipeScreen.pageTwoHint.setVisibility(8);
        mCardSwipeScreen.pageOneHint.setVisibility(0);
    }
}
