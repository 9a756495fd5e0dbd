/*
 * A progress dialog whose empty onBackPressed keeps the back key from dismissing it.
 */
package feedback.ui;

import android.app.ProgressDialog;
import android.content.Context;

public final class NonCancelableProgressDialog extends ProgressDialog {
  @Override
  public final void onBackPressed() {
  }

  public NonCancelableProgressDialog(Context context, int i) {
    super(context, i);
  }
}
