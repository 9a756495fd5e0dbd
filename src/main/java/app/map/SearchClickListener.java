/*
 * Handles taps for an N1_2 panel. Mode 0, and any mode other than 1, calls d(true) on the panel.
 * Mode 1 logs an analytics event, shows the panel's b and e views and hides c. On phone layouts it
 * also edits navHostFragment's constraints and sets e's width to 378 dp. It then queues a search
 * request for the map's visible region.
 */
package app.map;

import android.view.View;

import app.panels.N1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.auth.ListenerStub;
import app.velretor.api.FavoritesRequest;
import app.velretor.api.TaskDispatcher;
import app.velretor.util.SearchUtils;
import app.settings.SearchNavigator;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import utils.NumberUtils;

import retry.RetryPolicy;

import text.StringUtils;

import network.Request;

import java.util.HashMap;

import model.GlobalVariables;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final N1_2 panel;

    public SearchClickListener(N1_2 panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                panel.d(true);
                return;
            case 1:
                N1_2 searchPanel = panel;
                // The panel's h field must hold the MainActivity, or this cast throws
                // ClassCastException.
                MainActivity activity = (MainActivity) searchPanel.h;
                // The event is logged only when both the tracker and firebaseAnalytics are
                // non-null; otherwise the tap goes on without logging.
                if (activity.analyticsTracker != null && activity.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) activity.analyticsTracker.analytics).logEvent("Map_skuffesager_CTA", null);
                }

                ((View) searchPanel.b).setVisibility(View.VISIBLE);
                ((View) searchPanel.e).setVisibility(View.VISIBLE);
                if (MainActivity.isPhoneLayout) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    ConstraintLayout constraintLayout = (ConstraintLayout) activity.findViewById(R.id.layout_contentView);
                    constraintSet.clone(constraintLayout);
                    // Each known view id is mapped to its Constraint, so navHostFragment's entry
                    // can be looked up by id.
                    HashMap map = new HashMap(); for (int id : constraintSet.getKnownIds()) map.put(id, constraintSet.getConstraint(id));
                    // Setting these four constraint fields of navHostFragment to -1 clears them
                    // before the set is applied back to the layout. This happens only when the
                    // layout contains that view.
                    // (The minified p, q, H, N read in ConstraintSet.Layout's 2.0 field order.)
                    if (map.containsKey(R.id.navHostFragment)) {
                        ConstraintSet.Layout layoutParams = ((ConstraintSet.Constraint) map.get(R.id.navHostFragment)).layout;
                        layoutParams.baselineToBaseline = -1;
                        layoutParams.startToEnd = -1;
                        layoutParams.endMargin = -1;
                        layoutParams.goneEndMargin = -1;
                    }
                    // applyTo writes the edited constraints back to the layout; after that, e's
                    // width is set to 378 dp on phone layouts only.
                    constraintSet.applyTo(constraintLayout);
                    ((View) searchPanel.e).getLayoutParams().width = NumberUtils.dpToPx(activity, 378);
                }

                ((View) searchPanel.c).setVisibility(View.GONE);

                // The query string comes from the currently visible map region and is appended to
                // the search URL. A null googleMap throws here, before any request is built.
                String boundsParams = SearchUtils.buildMapQuery(activity, activity.googleMap.getProjection().getVisibleRegion(), true);
                ListenerStub listenerStation = new ListenerStub(searchPanel, 19);
                Request query = new FavoritesRequest(
                        StringUtils.concat("https://api.listings.example/api/v2/search/results?", boundsParams),
                        new TaskDispatcher(1, activity, listenerStation),
                        new SearchNavigator(11),
                        activity,
                        8,
                        false
                );
                query.retryPolicy = new RetryPolicy(99999);
                // The request goes into the shared queue held by GlobalVariables, and onClick
                // returns straight away; nothing here waits for the response.
                GlobalVariables.getInstance().addToRequestQueue(query);
                return;
            default:
                panel.d(true);
                return;
        }
    }
}
