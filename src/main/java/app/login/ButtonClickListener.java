/*
 * Handles taps on the login form's buttons, choosing what to do from the action code it was built
 * with. Codes 0 to 5 each take a new spring from the activity's map controller with the shared
 * camera config, drive it to 1.0, set one static tap flag on LoginPresenter and attach a listener
 * that does the real work as the spring moves. Any other code switches the drawer's flipper to
 * page 3 and binds the activity's ConfigHolder to that page's views, prefilling its input with the
 * username when it passes the email check. LoginForm.setUp creates one instance per button and
 * decides which code each button gets.
 */
package app.login;

import app.listeners.InputWatcher;
import app.listeners.ViewAnimationListener;

import app.handlers.AnimationCallback;
import app.handlers.ClickHandler;

import utils.NumberUtils;

import app.messaging.ConfigHolder;

import com.facebook.rebound.Spring;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivityOld;
import com.wang.avi.AVLoadingIndicatorView;

import app.auth.LoginPresenter;

public final class ButtonClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick; setUp uses 0 for back, 1 show password, 2 clear password, 3
    * info, 4 close, 5 the remember checkbox and 6 the hint label, which falls to the default
    * branch.
    */
   public final int action;
   /**
    * Its form must be the LoginForm that set it up, because every branch casts form to LoginForm
    * to reach the activity and fields.
    */
   public final LoginPresenter presenter;

   public ButtonClickListener(LoginPresenter presenter, int action) {
      this.action = action;
      this.presenter = presenter;
   }

   @Override
   public final void onClick(final View view) {
      LoginPresenter presenter;
      switch (action) {
         case 0: {
            presenter = this.presenter;
            // Each spring branch follows the same order: create, configure, set the end value,
            // raise the flag, then add the listener.
            Spring target = ((LoginForm)presenter.form).activity.mapController.createSpring();
            target.setSpringConfig(((LoginForm)presenter.form).activity.mapCameraConfig);
            target.setEndValue(1.0D);
            // The tap flags are static on LoginPresenter, so they are shared by every presenter
            // rather than kept per form.
            LoginPresenter.backTapped = true;
            target.setEndValue(1.0D);
            // Back gets a ViewAnimationListener with sub-code 29, while codes 1 to 4 get a
            // ClickAnimationListener and code 5 an AnimationCallback; each receives this listener
            // so it can reach the presenter.
            ViewAnimationListener listener = new ViewAnimationListener(this, view, 29);
            target.addListener(listener);
            break;
         }
         case 1: {
            presenter = this.presenter;
            Spring target = ((LoginForm)presenter.form).activity.mapController.createSpring();
            target.setSpringConfig(((LoginForm)presenter.form).activity.mapCameraConfig);
            target.setEndValue(1.0D);
            LoginPresenter.showPasswordTapped = true;
            target.setEndValue(1.0D);
            // For codes 1 to 4 the sub-code is the action minus one; clear password, action 2,
            // maps to sub-code 1.
            ClickAnimationListener listener = new ClickAnimationListener(this, view, 0);
            target.addListener(listener);
            break;
         }
         case 2: {
            presenter = this.presenter;
            Spring target = ((LoginForm)presenter.form).activity.mapController.createSpring();
            target.setSpringConfig(((LoginForm)presenter.form).activity.mapCameraConfig);
            target.setEndValue(1.0D);
            LoginPresenter.clearPasswordTapped = true;
            target.setEndValue(1.0D);
            ClickAnimationListener listener = new ClickAnimationListener(this, view, 1);
            target.addListener(listener);
            break;
         }
         case 3: {
            presenter = this.presenter;
            Spring target = ((LoginForm)presenter.form).activity.mapController.createSpring();
            target.setSpringConfig(((LoginForm)presenter.form).activity.mapCameraConfig);
            target.setEndValue(1.0D);
            LoginPresenter.infoTapped = true;
            target.setEndValue(1.0D);
            ClickAnimationListener listener = new ClickAnimationListener(this, view, 2);
            target.addListener(listener);
            break;
         }
         case 4: {
            presenter = this.presenter;
            Spring target = ((LoginForm)presenter.form).activity.mapController.createSpring();
            target.setSpringConfig(((LoginForm)presenter.form).activity.mapCameraConfig);
            target.setEndValue(1.0D);
            LoginPresenter.closeTapped = true;
            target.setEndValue(1.0D);
            ClickAnimationListener listener = new ClickAnimationListener(this, view, 3);
            target.addListener(listener);
            break;
         }
         case 5: {
            presenter = this.presenter;
            Spring target = ((LoginForm)presenter.form).activity.mapController.createSpring();
            target.setSpringConfig(((LoginForm)presenter.form).activity.mapCameraConfig);
            target.setEndValue(1.0D);
            LoginPresenter.rememberTapped = true;
            target.setEndValue(1.0D);
            // Unlike the other branches, the callback gets no view, only this listener and
            // sub-code 10.
            AnimationCallback callback = new AnimationCallback(this, 10);
            target.addListener(callback);
            break;
         }
         default: {
            // opens the next screen, prefilled with the username when it is valid
            presenter = this.presenter;
            String username;
            // An empty field short-circuits before the email check, and text that isValidEmail
            // rejects also becomes the empty string, so only accepted addresses reach the next
            // page.
            if (((LoginForm)presenter.form).usernameField.length() <= 0 || !NumberUtils.isValidEmail(((LoginForm)presenter.form).usernameField.getText().toString())) {
               username = "";
            } else {
               username = ((LoginForm)presenter.form).usernameField.getText().toString();
            }

            MainActivityOld activity = ((LoginForm)presenter.form).activity;
            // The activity's single pagerHelper is reused, so every default tap overwrites the
            // views and text it held before.
            ConfigHolder configHolder = activity.pagerHelper;
            configHolder.activity = activity;
            // setUp puts the drawer in mode 1 for the login page; mode 3 goes with flipper child 3
            // shown here.
            MainActivityOld.drawerMode = 3;
            activity.viewFlipper.setDisplayedChild(3);

            // The text is stored in the holder first and then copied into the input field once the
            // field is looked up.
            configHolder.text = username;
            // These lookups go through configHolder.activity, so the assignment of the activity
            // above must come before them.
            configHolder.titleView = (TextView)((MainActivityOld)configHolder.activity).findViewById(2131363908);
            configHolder.descriptionView = (TextView)((MainActivityOld)configHolder.activity).findViewById(2131363907);
            configHolder.inputField = (EditText)((MainActivityOld)configHolder.activity).findViewById(2131362348);
            configHolder.underline = ((MainActivityOld)configHolder.activity).findViewById(2131362351);
            configHolder.iconView = (ImageView)((MainActivityOld)configHolder.activity).findViewById(2131362782);
            configHolder.loadingView = (AVLoadingIndicatorView)((MainActivityOld)configHolder.activity).findViewById(2131361947);
            ((EditText)configHolder.inputField).setText((String)configHolder.text);
            ((TextView)configHolder.titleView).setTypeface(((MainActivityOld)configHolder.activity).boldFont);
            ((TextView)configHolder.descriptionView).setTypeface(((MainActivityOld)configHolder.activity).regularFont);
            ((EditText)configHolder.inputField).setTypeface(((MainActivityOld)configHolder.activity).regularFont);
            // The click handler on the icon and the text watcher on the input both get the holder,
            // so they share the views bound here.
            ClickHandler clickHandler = new ClickHandler(configHolder, 13);
            ((ImageView)configHolder.iconView).setOnClickListener(clickHandler);
            InputWatcher inputWatcher = new InputWatcher(configHolder, 8);
            ((EditText)configHolder.inputField).addTextChangedListener(inputWatcher);
         }
      }

   }
}
