/*
 * Handles one join-dialog click according to its action number. The button starts a rebound spring
 * toward 1 and leaves the follow-up to an ActionHandler listener. The terms link starts
 * WebViewActivity with the terms address in its url extra, and both check boxes share the default
 * branch. Only action 0 touches FormController's static pendingLogin latch, and it raises the
 * latch before the spring is created.
 */
package app.joindialog;

import android.content.Intent;
import android.view.View;

import altcards.CardHolderB;
import app.search.ActionHandler;
import app.share.FormController;
import utils.NumberUtils;

import com.facebook.rebound.Spring;
import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.WebViewActivity;

/**
 * The click listener of the search screen's join dialog, made on the dialog's form controller
 * (whose target is the dialog, a cards.ActivityRef): action 0 is the dialog's button, which plays
 * the press spring and registers when it comes to rest (ActionHandler 15); 1 the terms link, which
 * opens the conditions page; 2 and 3 the terms and newsletter boxes, which hide the keyboard so
 * the boxes' new state is in view.
 */
public final class CardHolder implements View.OnClickListener {
    public final FormController form;
    public final int action;

    public CardHolder(FormController form, int action) {
        this.form = form;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The dialog's views are inflated with the activity as their context.
        MainActivityOld activity = (MainActivityOld) view.getContext();
        switch (action) {
            case 0: {
                // Arms the one-shot latch that the registration (ActionHandler case 15) consumes.
                FormController.pendingLogin = true;
                // The map controller creates the spring, which takes its tension and friction from
                // activity.mapCameraConfig. Setting the end value to 1.0 is what sets it in
                // motion.
                Spring spring = activity.mapController.createSpring();
                spring.setSpringConfig(activity.mapCameraConfig);
                spring.setEndValue(1.0);
                spring.addListener(new ActionHandler(this, view, 15));
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", CardHolderB.TERMS_URL);
                activity.startActivity(intent);
                break;
            }
            // Actions 2, 3 and any other number land here: the keyboard is hidden and the clicked
            // view asks for focus.
            default:
                NumberUtils.hideKeyboard(view, activity);
                view.requestFocus();
                break;
        }
    }
}
