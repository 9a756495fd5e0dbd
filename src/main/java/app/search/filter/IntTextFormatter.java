/*
 * Shows an integer as German-formatted text in one of two TextViews held by a MessagingHelper.
 * Type 0 writes to the tertiary view, and any other type writes to the secondary view.
 */
package app.search.filter;

import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.messaging.MessagingHelper;

public final class IntTextFormatter {
   public final int type;
   public final MessagingHelper labels;

   public IntTextFormatter(final MessagingHelper messagingHelper, final int type) {
      this.type = type;
      this.labels = messagingHelper;
   }

   public final void showValue(final int value) {
      switch(this.type) {
      case 0:
         MessagingHelper aux = this.labels;
         aux.getClass();
         TextView tertiaryView = (TextView)aux.tertiary;
         // The German locale groups thousands with dots, so 25000 is shown as "25.000".
         String formatted = ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(value);
         tertiaryView.setText(formatted);
         break;
      default:
         MessagingHelper labels = this.labels;
         labels.getClass();
         TextView secondaryView = (TextView)labels.secondary;
         String formattedValue = ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(value);
         secondaryView.setText(formattedValue);
      }

   }
}
