/*
 * Builds the risk section of a listing view. It looks up the header, the tab labels and three
 * panels, and attaches a binder object to each of the flood, health and burglary panels. It fills
 * each binder either from a value held in the activity's app state or from a network request
 * queued for the listing's address id. Each request wraps its binder in a ResultHandler. Finally,
 * RiskClickListener instances on the header and the three tab containers drive collapse and the
 * show methods, which swap the visible panel and the emphasised label.
 */
package app.valuation;

import app.pricefilter.ResponseHandler;
import app.pricefilter.PriceRangePanel;

import app.velretor.api.ResultHandler;
import app.velretor.api.FavoritesRequest;

import app.velretor.poi.PropertyView;

import network.Request;

import app.background.MultiTaskHandler;
import app.delegate.DynamicDelegate;
import app.listing.ui.EnergyPanel;
import app.listing.ui.ListingAdapter;
import app.search.filter.ClickDispatcher;

import retry.RetryPolicy;

import analytics.AnalyticsHolder;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.github.anastr.speedviewlib.SpeedView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import model.GlobalVariables;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class RiskPanel
{
    public final MainActivity activity;
    public final PropertyView presenter;
    public final ExpandableLayout expandable;
    public final View root;
    public final View header;
    public final View floodPanel;
    public final View healthPanel;
    public final View burglaryPanel;
    public final ImageView arrow;
    public final ImageView icon;
    public final TextView floodLabel;
    public final TextView healthLabel;
    public final TextView burglaryLabel;
    public final Typeface boldFont;
    /**
     * Style 0 is Typeface.NORMAL; it is paired with boldFont to mark which tab label is chosen.
     */
    public final Typeface regularFont = Typeface.defaultFromStyle(0);
    /**
     * Remembered tab: 1 water, 2 health, 3 burglary. RiskClickListener reapplies it when the panel
     * expands.
     */
    public int selectedTab;

    public RiskPanel(View view, PropertyView presenter, MainActivity activity)
    {
        // Style 1 is Typeface.BOLD.
        Typeface bold = Typeface.defaultFromStyle(1);
        this.boldFont = bold;
        this.root = view;
        this.presenter = presenter;
        this.activity = activity;
        // Every lookup runs against the passed view, so it must already contain these ids;
        // findViewById returns null for a missing id, and the first use of that field then fails.
        ExpandableLayout expandableLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout_listing_risk);
        this.expandable = expandableLayout;
        this.header = view.findViewById(R.id.header_listing_view_risk_section);
        this.arrow = (ImageView) view.findViewById(R.id.arrow_image_view_listing_risk_section);
        this.floodLabel = (TextView) view.findViewById(R.id.water_risk_section_text_view);
        this.healthLabel = (TextView) view.findViewById(R.id.health_risk_section_text_view);
        this.burglaryLabel = (TextView) view.findViewById(R.id.burglary_risk_section_text_view);
        // The tab containers stay local because they are needed only to register the tab listeners
        // at the end of the constructor.
        View waterContainer = (ConstraintLayout) view.findViewById(R.id.water_risk_section_layout);
        View healthContainer = (ConstraintLayout) view.findViewById(R.id.health_risk_section_layout);
        View burglaryContainer = (ConstraintLayout) view.findViewById(R.id.burglary_risk_section_layout);
        this.icon = (ImageView) view.findViewById(R.id.bolig_type_icon_image_view);
        View waterPanel = view.findViewById(R.id.water_risk_section_panel);
        this.floodPanel = waterPanel;
        // The flood panel is driven by a PriceRangePanel whose fields are assigned by hand. Its
        // lookups run inside waterPanel rather than the root, so ids reused by the other panels,
        // such as the graphs container, resolve within this panel only.
        PriceRangePanel floodBinder = new PriceRangePanel();
        floodBinder.screen = waterPanel;
        // The presenter is assigned to two fields of the binder.
        floodBinder.expandableLayout = presenter;
        floodBinder.propertyView = presenter;
        floodBinder.activity = activity;
        floodBinder.leftSpeedValue_t = (SpeedView) waterPanel.findViewById(R.id.speed_view_min);
        floodBinder.rightSpeedValue_t = (SpeedView) waterPanel.findViewById(R.id.speed_view_max);
        floodBinder.frontSpeedValue_t = (SpeedView) waterPanel.findViewById(R.id.speed_view_step);
        floodBinder.savedPriceButton = (SpeedView) waterPanel.findViewById(R.id.image_left_arrow_price_range);
        floodBinder.slider = (RelativeLayout) waterPanel.findViewById(R.id.relative_layout_container_graphs);
        floodBinder.bothSpeedText = (TextView) waterPanel.findViewById(R.id.text_view_range);
        floodBinder.leftSpeedText = (TextView) waterPanel.findViewById(R.id.text_view_min);
        floodBinder.rightSpeedText = (TextView) waterPanel.findViewById(R.id.text_view_max);
        floodBinder.rightSpeedDownBtn = (TextView) waterPanel.findViewById(R.id.image_right_arrow_price_range);
        TextView openFloodMap = (TextView) waterPanel.findViewById(R.id.text_view_open_flood_map);
        floodBinder.unlimited = waterPanel.findViewById(R.id.flexbox_container_unlimited);
        floodBinder.reset = waterPanel.findViewById(R.id.flexbox_container_clear);
        floodBinder.rightSpeedUpBtn = (TextView) waterPanel.findViewById(R.id.text_view_do_not_show_price_range);
        floodBinder.leftSpeedDownBtn = waterPanel.findViewById(R.id.rectangle_background_do_not_show_sold);
        // Reuse the stored result when it belongs to this address, otherwise request it
        if (Objects.equals(activity.appState.userName, presenter.listing.addressId)
                && !Objects.equals(activity.appState.userName, ""))
        {
            // Taken only when the stored appState.userName equals this listing's address id and is
            // not empty; prefs is then bound at once and no request is made.
            floodBinder.bindPriceRange(activity.appState.prefs);
        }
        else
        {
            // The address id is substituted for the placeholder in the endpoint URL as is, with no
            // encoding step.
            String url = presenter.listing.addressId;
            ResultHandler callback = new ResultHandler(floodBinder, 24);
            // Both handler objects passed to the request are built around the same ResultHandler,
            // which holds floodBinder.
            Request request = new FavoritesRequest("https://www.dingeo.dk/_ah/api/bvsfloodingendpoint/v1/getFlooding/?adresseid=dawaId".replace("dawaId", url), new ResponseHandler(callback, 24), new MultiTaskHandler(callback, 14), activity, 9, false);
            // Set before queuing, so the queued request carries this policy.
            request.retryPolicy = new RetryPolicy(99999);
            // Queued on the shared GlobalVariables queue. The constructor returns without waiting,
            // so the panel can be shown before any data arrives.
            GlobalVariables.getInstance().addToRequestQueue(request);
        }
        // Clicks on the graphs container go to a ClickDispatcher holding the flood binder.
        floodBinder.slider.setOnClickListener(new ClickDispatcher(floodBinder, 17));

        View healthPanelView = view.findViewById(R.id.health_risk_section_panel);
        this.healthPanel = healthPanelView;
        // The health panel follows the same pattern with an EnergyPanel binder, three gauges and
        // their labels.
        EnergyPanel healthBinder = new EnergyPanel();
        healthBinder.root = healthPanelView;
        healthBinder.presenter = presenter;
        healthBinder.activity = activity;
        healthBinder.firstGauge = (SpeedView) healthPanelView.findViewById(R.id.icon_image_view_speedometer_left);
        healthBinder.secondGauge = (SpeedView) healthPanelView.findViewById(R.id.speed_view_middle);
        healthBinder.thirdGauge = (SpeedView) healthPanelView.findViewById(R.id.icon_image_view_speedometer_right);
        healthBinder.bannerLayout = (RelativeLayout) healthPanelView.findViewById(R.id.relative_layout_container_graphs);
        healthBinder.dataView = healthPanelView.findViewById(R.id.rectangle_background_do_not_show_price_range);
        healthBinder.emptyView = healthPanelView.findViewById(R.id.rectangle_background_health_empty);
        healthBinder.firstLabel = (TextView) healthPanelView.findViewById(R.id.text_view_icon_label_bvs_speedometer_left);
        healthBinder.secondLabel = (TextView) healthPanelView.findViewById(R.id.text_view_icon_label_bvs_speedometer_middle);
        healthBinder.thirdLabel = (TextView) healthPanelView.findViewById(R.id.text_view_icon_label_bvs_speedometer_right);
        TextView priceRange = (TextView) healthPanelView.findViewById(R.id.text_view_open_flood_map);
        healthBinder.detailLink = (TextView) healthPanelView.findViewById(R.id.text_view_do_not_show_price_range);
        healthBinder.container = healthPanelView.findViewById(R.id.rectangle_background_do_not_show_sold);
        // Same test as for the flood panel, but keyed on appState.userToken, with
        // appState.analytics as the stored value.
        if (Objects.equals(activity.appState.userToken, presenter.listing.addressId)
                && !Objects.equals(activity.appState.userToken, ""))
        {
            healthBinder.bind(activity.appState.analytics);
        }
        else
        {
            String url = presenter.listing.addressId;
            ResultHandler callback = new ResultHandler(healthBinder, 22);
            // The error-side handler here is app.delegate2.AnalyticsHolder, a different class from
            // the analytics.AnalyticsHolder used for event logging.
            Request request = new FavoritesRequest("https://www.dingeo.dk/_ah/api/bvssundhedendpoint/v1/getBoligSundhed/?adresseid=dawaId".replace("dawaId", url), new ResponseHandler(callback, 8), new app.delegate2.AnalyticsHolder(callback, 12), activity, 12, false);
            request.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(request);
        }
        healthBinder.bannerLayout.setOnClickListener(new ClickDispatcher(healthBinder, 15));

        View burglaryPanelView = view.findViewById(R.id.burglary_risk_section_panel);
        this.burglaryPanel = burglaryPanelView;
        // The burglary panel uses a ListingAdapter binder, keyed on appState.languageCode, with
        // appState.clock as the stored value.
        ListingAdapter burglaryBinder = new ListingAdapter();
        burglaryBinder.spinner = burglaryPanelView;
        burglaryBinder.host = presenter;
        burglaryBinder.selectionFlags = activity;
        burglaryBinder.photoView = (SpeedView) burglaryPanelView.findViewById(R.id.speed_view_burglary);
        burglaryBinder.titleView = (TextView) burglaryPanelView.findViewById(R.id.text_view_burglary_title);
        burglaryBinder.detailsView = (TextView) burglaryPanelView.findViewById(R.id.text_view_advanced_filter);
        burglaryBinder.priceView = (TextView) burglaryPanelView.findViewById(R.id.text_view_use_current_filters);
        burglaryBinder.items = (RelativeLayout) burglaryPanelView.findViewById(R.id.relative_layout_container_graphs);
        TextView openBurglaryMap = (TextView) burglaryPanelView.findViewById(R.id.text_view_open_flood_map);
        burglaryBinder.primaryView = burglaryPanelView.findViewById(R.id.flexbox_container_burglary_primary);
        burglaryBinder.secondaryView = burglaryPanelView.findViewById(R.id.flexbox_container_burglary_secondary);
        burglaryBinder.roomsView = (TextView) burglaryPanelView.findViewById(R.id.text_view_do_not_show_price_range);
        burglaryBinder.itemView = burglaryPanelView.findViewById(R.id.rectangle_background_do_not_show_sold);
        if (Objects.equals(activity.appState.languageCode, presenter.listing.addressId)
                && !Objects.equals(activity.appState.languageCode, ""))
        {
            burglaryBinder.bindItem(activity.appState.clock);
        }
        else
        {
            String url = presenter.listing.addressId;
            ResultHandler callback = new ResultHandler(burglaryBinder, 23);
            Request request = new FavoritesRequest("https://www.dingeo.dk/_ah/api/bvsindbrudendpoint/v1/getIndbrud/?adresseid=dawaId".replace("dawaId", url), new ResponseHandler(callback, 9), new DynamicDelegate(callback, 14), activity, 10, false);
            request.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(request);
        }
        ((RelativeLayout) burglaryBinder.items).setOnClickListener(new ClickDispatcher(burglaryBinder, 16));

        // Set after all three binders are wired, so the first expansion through the header opens
        // the water tab. No show method runs here, so the initial label styling is whatever the
        // layout defines.
        this.selectedTab = 1;

        // The header gets action 0 to toggle the panel; the containers get 1 to 3 for water,
        // health and burglary.
        this.header.setOnClickListener(new RiskClickListener(this, 0));
        waterContainer.setOnClickListener(new RiskClickListener(this, 1));
        healthContainer.setOnClickListener(new RiskClickListener(this, 2));
        burglaryContainer.setOnClickListener(new RiskClickListener(this, 3));
    }

    /**
     * Makes all three panels visible again, since each show method hides two of them. It then
     * turns the arrow down, closes the layout without animation and hides the shared overlay view.
     */
    public final void collapse()
    {
        this.floodPanel.setVisibility(View.VISIBLE);
        this.healthPanel.setVisibility(View.VISIBLE);
        this.burglaryPanel.setVisibility(View.VISIBLE);
        Drawable arrowDown = activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp);
        arrow.setImageDrawable(arrowDown);
        expandable.setExpanded(false, false);
        presenter.overlayState.overlayView.setVisibility(View.GONE);
    }

    public final void showBurglaryRisk()
    {
        // Logging is skipped when either the analytics instance or the tracker is null; the tab
        // switch runs regardless.
        if (activity.firebaseAnalytics != null)
        {
            AnalyticsHolder tracker = activity.analyticsTracker;
            if (tracker != null)
            {
                ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_risici_indbrud", null);
            }
        }

        // Exactly one panel ends visible and one label bold and black; the other two labels get
        // regularFont and soft_black.
        selectedTab = 3;
        floodPanel.setVisibility(View.GONE);
        healthPanel.setVisibility(View.GONE);
        burglaryPanel.setVisibility(View.VISIBLE);
        floodLabel.setTypeface(regularFont);
        healthLabel.setTypeface(regularFont);
        burglaryLabel.setTypeface(boldFont);
        floodLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        healthLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        burglaryLabel.setTextColor(activity.getResources().getColor(R.color.black));
    }

    public final void showHealthRisk()
    {
        if (activity.firebaseAnalytics != null)
        {
            AnalyticsHolder tracker = activity.analyticsTracker;
            if (tracker != null)
            {
                ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_risici_sundhed", null);
            }
        }

        // Stored as tab 2, so reopening the panel returns to the health view.
        selectedTab = 2;
        floodPanel.setVisibility(View.GONE);
        burglaryPanel.setVisibility(View.GONE);
        healthPanel.setVisibility(View.VISIBLE);
        floodLabel.setTypeface(regularFont);
        healthLabel.setTypeface(boldFont);
        burglaryLabel.setTypeface(regularFont);
        floodLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        healthLabel.setTextColor(activity.getResources().getColor(R.color.black));
        burglaryLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
    }

    public final void showWaterRisk()
    {
        if (activity.firebaseAnalytics != null)
        {
            AnalyticsHolder tracker = activity.analyticsTracker;
            if (tracker != null)
            {
                ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_risici_vand", null);
            }
        }

        // Stored as tab 1, the same value the constructor starts with.
        selectedTab = 1;
        floodPanel.setVisibility(View.VISIBLE);
        healthPanel.setVisibility(View.GONE);
        burglaryPanel.setVisibility(View.GONE);
        floodLabel.setTypeface(boldFont);
        healthLabel.setTypeface(regularFont);
        burglaryLabel.setTypeface(regularFont);
        floodLabel.setTextColor(activity.getResources().getColor(R.color.black));
        healthLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
        burglaryLabel.setTextColor(activity.getResources().getColor(R.color.soft_black));
    }
}
