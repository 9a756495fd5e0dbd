/*
 * Reacts to focus changes on the login fields. Mode 0, the username, only hides the keyboard when
 * focus leaves. Any other mode, the password, also switches the password row: gaining focus shows
 * the keyboard, shrinks the underline to 10 dp, pads 20 dp on both sides and hides
 * clearUsernameIcon, while losing focus returns to 35 dp and 45 dp left padding unless
 * expandedLayout is set. All state sits on the LoginForm behind owner.items, which
 * FieldTextWatcher also writes.
 */
package app.login;

import utils.NumberUtils;

import android.view.View;
import android.view.ViewGroup;

import app.graphics.GraphicsUtils;

public final class FieldFocusListener implements View.OnFocusChangeListener {
   public final int mode;
   /**
    * owner.items must hold the LoginForm; setUp builds the ItemSource that way.
    */
   public final ItemSource owner;

   public FieldFocusListener(ItemSource source, int mode) {
      this.mode = mode;
      owner = source;
   }

   // mode 0 handles the username field, any other mode the password field
   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      ItemSource owner;
      switch (mode) {
         case 0:
            if (!hasFocus) {
               NumberUtils.hideKeyboard(view, ((LoginForm) this.owner.items).activity);
            }
            break;
         default:
            owner = this.owner;
            if (!hasFocus) {
               NumberUtils.hideKeyboard(view, ((LoginForm) owner.items).activity);
               // FieldTextWatcher sets expandedLayout when the password is empty or has at least 6
               // characters, and then the compact look stays after focus leaves.
               if (!((LoginForm) owner.items).expandedLayout) {
                  ViewGroup.LayoutParams params = ((LoginForm) owner.items).passwordUnderline.getLayoutParams();
                  params.width = (int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 35.0F);
                  ((LoginForm) owner.items).passwordUnderline.setLayoutParams(params);
                  ((LoginForm) owner.items).passwordField.setPadding((int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 45.0F), 0, (int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 20.0F), 0);
                  ((LoginForm) owner.items).clearUsernameIcon.setVisibility(0);
               }
            } else {
               // This branch runs whatever expandedLayout holds, so focusing always gives the
               // compact 10 dp layout.
               NumberUtils.showKeyboard(((LoginForm) owner.items).activity);
               ViewGroup.LayoutParams params2 = ((LoginForm) owner.items).passwordUnderline.getLayoutParams();
               params2.width = (int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 10.0F);
               ((LoginForm) owner.items).passwordUnderline.setLayoutParams(params2);
               ((LoginForm) owner.items).passwordField.setPadding((int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 20.0F), 0, (int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 20.0F), 0);
               ((LoginForm) owner.items).clearUsernameIcon.setVisibility(8);
            }
      }
   }
}
