// Stand-in for the feedback screen of LinkedIn's Shaky (its FeedbackActivity and the list of
// feedback types), which no registry serves. The form and drawing screens are the app's own
// (feedback/ui); TaggedReceiver kind 5 drives this activity through local broadcasts.
package shaky;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.delegate.TaggedReceiver;
import com.velretor.velretor.R;
import feedback.ui.ScreenshotEditFragment;

/**
 * Shows the feedback types (bug 0, problem 1, idea 2); the chosen one opens the form on the
 * screenshot. Started with the extras screenshotUri and userData.
 */
public class FeedbackActivity extends AppCompatActivity {
    /** The screenshot, the chosen type and the user data of the flow. */
    public Uri b;
    public int c;
    public Bundle d;
    /** Set by each feedback action, cleared when the drawing screen opens or closes. */
    public boolean e;
    private TaggedReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = getIntent().getParcelableExtra("screenshotUri");
        d = getIntent().getBundleExtra("userData");
        receiver = new TaggedReceiver(this, 5);
        IntentFilter filter = new IntentFilter("ActionFeedbackTypeSelected");
        filter.addAction("ActionEditImage");
        filter.addAction("ActionDrawingComplete");
        filter.addAction("ActionSubmitFeedback");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TypesFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Opens the form of the given type on the screenshot. */
    public void m(int type) {
        Bundle args = new Bundle();
        args.putParcelable("ScreenshotUri", b);
        args.putString("title", getString(type == 0 ? R.string.feedback_list_title_bug
                : type == 1 ? R.string.feedback_list_title_problem : R.string.feedback_list_title_idea));
        args.putString("hint", getString(R.string.feedback_message_hint));
        ScreenshotEditFragment form = new ScreenshotEditFragment();
        form.setArguments(args);
        l(form);
    }

    /** Shows fragment over the current one; back returns to it. */
    public void l(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /** The list of feedback types; a tap broadcasts the chosen type. */
    public static class TypesFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(0xFFFFFFFF);
            int[] titles = {R.string.feedback_list_title_bug, R.string.feedback_list_title_problem, R.string.feedback_list_title_idea};
            for (int type = 0; type < titles.length; type++) {
                TextView row = new TextView(getContext());
                row.setText(titles[type]);
                row.setPadding(48, 48, 48, 48);
                int chosen = type;
                row.setOnClickListener(v -> LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(
                        new Intent("ActionFeedbackTypeSelected").putExtra("ExtraFeedbackType", chosen)));
                list.addView(row);
            }
            return list;
        }
    }
}
