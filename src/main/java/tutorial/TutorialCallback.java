/*
 * Chains tutorial tips: when TapTargetView reports a tip dismissed, the base handling runs first,
 * and then kind decides which owner's next tip is shown.
 */
package tutorial;

import app.login.LoginForm;
import app.pricefilter.SearchScreen2;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * The continuation of a tutorial tip: when the tip closes, the next tip of the same screen is
 * shown. kind 1: owner is a SearchScreen2, whose watched-homes tip follows its agent tip; kind 2:
 * owner is a LoginForm, whose create-user tip follows its login tip.
 */
public final class TutorialCallback extends TapTargetView.Listener {
    public final Object owner;
    public final int kind;

    public TutorialCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        super.onTargetDismissed(view, userInitiated);
        switch (kind) {
            case 1:
                SearchScreen2.showWatchedTip((SearchScreen2) owner);
                break;
            // Any kind other than 1 lands here, so owner must then be a LoginForm or the cast
            // throws ClassCastException.
            default:
                LoginForm.showCreateUserTutorial((LoginForm) owner);
                break;
        }
    }
}
