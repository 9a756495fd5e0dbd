/*
 * Click listener for ScreenshotEditFragment whose action code picks the behaviour: 0 sends a local
 * "ActionEditImage" broadcast, and any other value finishes the fragment's activity.
 */
package feedback.ui;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ToolbarClickListener implements View.OnClickListener {
  public final int action;
  public final ScreenshotEditFragment fragment;

  public ToolbarClickListener(ScreenshotEditFragment screenshotEditFragment, int i) {
    this.action = i;
    this.fragment = screenshotEditFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        ScreenshotEditFragment screenshotEditFragment = this.fragment;
        // LocalBroadcastManager keeps the broadcast inside the app process, so only receivers
        // registered with it see the intent.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(screenshotEditFragment.getActivity());
        Intent intent = new Intent("ActionEditImage");
        broadcastManager.sendBroadcast(intent);
        return;
      default:
        this.fragment.getActivity().finish();
        return;
    }
  }
}
