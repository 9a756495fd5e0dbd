/*
 * Holds the views of the location statistics panel and switches which content block and tab label
 * are shown. Each show method logs a Firebase Analytics event when both the activity's analytics
 * instance and its tracker exist. It then records its tab number in selectedTab and sets the
 * visibility of the content blocks and the font and colour of all four labels. collapse closes the
 * expandable layout and hides the PropertyView's overlay. LocationStatsClickListener drives these
 * calls and reads selectedTab to restore the tab on reopening. Every field is public and assigned
 * from outside, so all must be set before any method runs.
 */
package app.valuation;

import app.velretor.poi.PropertyView;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class LocationStatsPanel
{
    public PropertyView controller;
    public MainActivity activity;
    public ExpandableLayout expandable;
    public Typeface boldFont;
    public Typeface regularFont;
    public View defaultContent;
    public View livingTimeContent;
    public View salesContent;
    public View schoolsContent;
    public View municipalityCard;
    public View livingTimeCard;
    public TextView municipalityLabel;
    public TextView livingTimeLabel;
    public TextView salesLabel;
    public TextView schoolsLabel;
    public ImageView expandIcon;
    public ImageView expandArrow;
    /**
     * Tab number as written by the show methods: 1 living time, 2 sales, 3 schools, 4
     * municipality. The default 0 means no tab has been chosen yet.
     */
    public int selectedTab;

    /**
     * Shows the default block, turns the arrow down, closes the layout without animation and hides
     * the shared overlay view that expanding made visible.
     */
    public final void collapse()
    {
        defaultContent.setVisibility(View.VISIBLE);

        Drawable arrowDown = activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp);
        expandArrow.setImageDrawable(arrowDown);
        expandable.setExpanded(false, false);
        controller.overlayState.overlayView.setVisibility(View.GONE);
    }

    public final void showMunicipality()
    {
        // Logging is skipped, not failed, when the analytics instance or the tracker is null; the
        // tab switch below runs either way.
        if (activity.firebaseAnalytics != null)
        {
            AnalyticsHolder tracker = activity.analyticsTracker;
            if (tracker != null)
            {
                ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_området_kommune", null);
            }
        }

        // This tab uses the default content block rather than a block of its own, after hiding the
        // three others.
        selectedTab = 4;
        livingTimeContent.setVisibility(View.GONE);
        salesContent.setVisibility(View.GONE);
        schoolsContent.setVisibility(View.GONE);
        defaultContent.setVisibility(View.VISIBLE);
        // Each call gives exactly one label boldFont and the other three regularFont.
        livingTimeLabel.setTypeface(regularFont);
        municipalityLabel.setTypeface(regularFont);
        salesLabel.setTypeface(regularFont);
        schoolsLabel.setTypeface(boldFont);
        // Colours are read from resources on every call; black marks the emphasised label and
        // soft_black the others.
        livingTimeLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        municipalityLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        salesLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        schoolsLabel.setTextColor(activity.getResources().getColor(R.color.black));
    }

    public final void showLivingTime()
    {
        if (activity.firebaseAnalytics != null)
        {
            AnalyticsHolder tracker = activity.analyticsTracker;
            if (tracker != null)
            {
                ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_området_liggetid", null);
            }
        }

        // Stored so that reopening through the header returns to this tab.
        selectedTab = 1;
        // Exactly one block ends visible: here the living time block, with the default block
        // hidden.
        defaultContent.setVisibility(View.GONE);
        livingTimeContent.setVisibility(View.VISIBLE);
        salesContent.setVisibility(View.GONE);
        schoolsContent.setVisibility(View.GONE);
        livingTimeLabel.setTypeface(boldFont);
        municipalityLabel.setTypeface(regularFont);
        salesLabel.setTypeface(regularFont);
        schoolsLabel.setTypeface(regularFont);
        livingTimeLabel.setTextColor(activity.getResources().getColor(R.color.black));
        municipalityLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        salesLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        schoolsLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
    }

    public final void showSales()
    {
        if (activity.firebaseAnalytics != null)
        {
            AnalyticsHolder tracker = activity.analyticsTracker;
            if (tracker != null)
            {
                ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_området_solgte", null);
            }
        }

        // Stored as tab 2; the default block is hidden along with the living time and schools
        // blocks.
        selectedTab = 2;
        defaultContent.setVisibility(View.GONE);
        livingTimeContent.setVisibility(View.GONE);
        schoolsContent.setVisibility(View.GONE);
        salesContent.setVisibility(View.VISIBLE);
        livingTimeLabel.setTypeface(regularFont);
        municipalityLabel.setTypeface(boldFont);
        salesLabel.setTypeface(regularFont);
        schoolsLabel.setTypeface(regularFont);
        livingTimeLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        municipalityLabel.setTextColor(activity.getResources().getColor(R.color.black));
        salesLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        schoolsLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
    }

    public final void showSchools()
    {
        if (activity.firebaseAnalytics != null)
        {
            AnalyticsHolder tracker = activity.analyticsTracker;
            if (tracker != null)
            {
                ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_området_skoler", null);
            }
        }

        // Stored as tab 3; only the schools block stays visible.
        selectedTab = 3;
        defaultContent.setVisibility(View.GONE);
        livingTimeContent.setVisibility(View.GONE);
        salesContent.setVisibility(View.GONE);
        schoolsContent.setVisibility(View.VISIBLE);
        livingTimeLabel.setTypeface(regularFont);
        municipalityLabel.setTypeface(regularFont);
        salesLabel.setTypeface(boldFont);
        schoolsLabel.setTypeface(regularFont);
        livingTimeLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        municipalityLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        salesLabel.setTextColor(activity.getResources().getColor(R.color.black));
        schoolsLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
    }
}
