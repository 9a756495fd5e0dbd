/*
 * Supplies the indeterminate, non-cancelable progress dialog that NotificationLifecycleCallbacks
 * looks up by the "CollectFeedbackData" tag.
 */
package feedback.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {
  public ProgressDialogFragment() {
  }

  @Override
  public final Dialog onCreateDialog(Bundle bundle) {
    super.onCreate(bundle);
    NonCancelableProgressDialog nonCancelableProgressDialog = new NonCancelableProgressDialog(getActivity(), 2132017166);
    nonCancelableProgressDialog.setTitle(2131952576);
    // Along with the subclass blocking the back key, cancel and outside touches are disabled, so
    // only code can dismiss the dialog.
    nonCancelableProgressDialog.setCancelable(false);
    nonCancelableProgressDialog.setCanceledOnTouchOutside(false);
    nonCancelableProgressDialog.setProgressStyle(1);
    nonCancelableProgressDialog.setIndeterminate(true);
    // Null formats hide the percent and count text of the horizontal style, which leaves only the
    // moving bar.
    nonCancelableProgressDialog.setProgressPercentFormat(null);
    nonCancelableProgressDialog.setProgressNumberFormat(null);
    return nonCancelableProgressDialog;
  }

  public ProgressDialogFragment(int i) {
  }
}
