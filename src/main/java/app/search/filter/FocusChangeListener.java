/*
 * Routes focus changes by an integer code and casts the target object to the type that code
 * expects. Codes 0 and 1 hide the keyboard when focus is lost, and code 2 only touches its
 * SignUpPanel. Any other code passes the event to PickerInternals together with an EditText array.
 */
package app.search.filter;

import android.view.View;
import android.widget.EditText;

import com.velretor.velretor.MainActivity;

import app.auth.SignUpPanel;
import app.listing.PropertyListView;
import app.messaging.ConfigHolder;
import utils.NumberUtils;

public final class FocusChangeListener implements View.OnFocusChangeListener {
   public final int field;
   public final Object target;

   public FocusChangeListener(final Object target, final int field) {
      this.field = field;
      this.target = target;
   }

   @Override
   public final void onFocusChange(final View view, final boolean hasFocus) {
      // A target of the wrong type for its code fails with a ClassCastException on the first focus
      // change.
      switch(this.field) {
      case 0:
         PropertyListView listView = (PropertyListView)this.target;
         if (!hasFocus) {
            NumberUtils.hideKeyboard(view, (MainActivity)listView.host);
         } else {
            listView.getClass();
         }
         break;
      case 1:
         ConfigHolder configHolder = (ConfigHolder)this.target;
         if (!hasFocus) {
            NumberUtils.hideKeyboard(view, (MainActivity)configHolder.activity);
         } else {
            configHolder.getClass();
         }
         break;
      case 2:
         ((SignUpPanel)this.target).getClass();
         break;
      default:
         PickerInternals.onDateFieldFocus((EditText[])this.target, view, hasFocus);
      }

   }
}
