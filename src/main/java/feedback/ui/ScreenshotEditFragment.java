/*
 * Lets the user add a title and a message to a screenshot. The arguments supply the screenshot
 * URI, the toolbar title and the title hint. Menu clicks go to a MessagingHelper that holds this
 * fragment and both fields, while the navigation icon and the image go to ToolbarClickListener.
 */
package feedback.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.messaging.MessagingHelper;
import model.GlobalVariables;
import com.velretor.velretor.R;

public class ScreenshotEditFragment extends Fragment {
  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(2131558761, viewGroup, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_screenshot_edit_box);
    EditText editText = (EditText) view.findViewById(R.id.fragment_screenshot_edit_edittext_title);
    EditText editText2 = (EditText) view.findViewById(R.id.fragment_screenshot_edit_edittext_message);
    ImageView imageView = (ImageView) view.findViewById(R.id.fragment_screenshot_edit_image_screenshot);
    Uri uri = (Uri) getArguments().getParcelable("ScreenshotUri");
    toolbar.setTitle(getArguments().getString("title"));
    toolbar.setNavigationIcon(2131231261);
    // Action 1 finishes the host activity.
    toolbar.setNavigationOnClickListener(new ToolbarClickListener(this, 1));
    toolbar.inflateMenu(2131689474);
    MessagingHelper messagingHelper = new MessagingHelper();
    messagingHelper.tertiary = this;
    messagingHelper.primary = editText;
    messagingHelper.secondary = editText2;
    toolbar.setOnMenuItemClickListener(messagingHelper);
    // A non-empty sessionId from the application prefills the message. Any exception, such as the
    // application not being a GlobalVariables, leaves the field as inflated.
    try {
      GlobalVariables globalVariables = (GlobalVariables) getActivity().getApplication();
      if (!globalVariables.sessionId.equals("")) {
        editText2.setText(globalVariables.sessionId);
      }
    } catch (Exception unused) {
    }
    editText.setHint(getArguments().getString("hint"));
    // Focus goes to the message field, not the title.
    editText2.requestFocus();
    imageView.setImageURI(uri);
    // Action 0 sends the local "ActionEditImage" broadcast.
    imageView.setOnClickListener(new ToolbarClickListener(this, 0));
  }
}
