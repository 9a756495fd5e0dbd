/*
 * Backs several RecyclerView lists with one adapter, whose viewType field is fixed at construction
 * and selects what items holds and which layouts are used: listing ids with card images, filter
 * chips in two styles, listing cards, search-result rows, and sale cards. getItemViewType picks a
 * layout variant per item, onCreateViewHolder maps the pair of mode and variant to a layout and
 * holder, and onBindViewHolder fills that holder from items and from state on the shared
 * MainActivity. removeItem and removeById store the removed listing and its index in
 * activity.appState, and undoRemove and restoreAt read them to put it back. Every insertion or
 * removal also notifies the range after it, so those rows rebind with their new positions.
 */
package app.listing2;

import app.pricefilter.PanelGlobalLayoutListener;
import app.pricefilter.ResponseHandler;

import app.velretor.api.VelretorApi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listing3.ClickHandler;
import app.listing3.DeferredAction;
import app.listing3.ImageLoadTask;
import app.listing3.ThumbnailLoadTask;
import app.listing3.ListingClickListener;
import app.listing3.ListingHolder;
import app.listing3.ResultViewHolder;
import app.listing3.LogoLoadTask2;
import app.listing3.ThumbnailLoadTask2;
import app.listing3.SaleHolder;
import app.listing3.ActionClickListener3;
import app.listing3.PropertyTypeViewHolder;
import app.listing3.PropertyTypeFilterViewHolder;

import app.search.ItemClickListener;
import app.search.filter.ButtonClickListener;
import app.search.filter.ClickDispatcher;

import app.messaging.ConfigHolder;
import app.map2.MapActions;
import app.cards.FilterChip;
import app.cards.ListingItem;
import app.cards.ConfigState;

import app.images.ImageLoader;
import app.search.ui.CacheStrategy;
import request.ImageRequest;
import utils.NumberUtils;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.bumptech.glide.Priority;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One adapter class serves every list mode, so each method branches on the viewType field first; a
 * mode value outside 0–4 falls into the sale-card branches of onCreateViewHolder and
 * onBindViewHolder.
 */
public final class ListingAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose element class depends on the mode: Integer listing ids in mode 0, FilterChip
     * in modes 1 and 2, ConfigState in mode 4, and ListingItem in mode 3 and in the sale mode;
     * each bind branch casts to that class.
     */
    public ArrayList items;
    /**
     * Supplies the resources, dpToPx scaling, controllers and appState that binding and the remove
     * and undo methods use.
     */
    public MainActivity activity;
    // selects which list this adapter renders
    public final int viewType;

    /**
     * Sets only the mode; items and activity stay null until the caller assigns the public fields,
     * and getItemCount calls items.size(), so items must be set before the adapter is attached.
     */
    public ListingAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Always uses mode 1, the filter-chip list.
     */
    public ListingAdapter(MainActivity activity, ArrayList items){
        viewType=1;
        this.items = items;
        this.activity = activity;
    }

    /**
     * The parameter viewType comes from getItemViewType and shadows the field, so the mode is read
     * as this.viewType and the parameter picks the layout variant inside that mode; mode 0 ignores
     * the parameter.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            switch (this.viewType) {
                case 0:
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View view = inflater.inflate(R.layout.property_card, parent, false);
                    PropertyViewHolder vh = new PropertyViewHolder(view);
                    return vh;

                case 1:
                    // In modes 1 and 2 the variant is the chip's itemType, and the same number is
                    // passed on to the holder, where binding reads it back as vh2.viewType or
                    // vh3.viewType.
                    if (viewType == 0) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_filter, parent, false);
                        return new PropertyTypeViewHolder(viewType, layout);
                    } else if (viewType == 1) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_filter2, parent, false);
                        return new PropertyTypeViewHolder(viewType, layout);
                    }
                    break;

                case 2:
                    if (viewType == 0) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_type2, parent, false);
                        return new PropertyTypeFilterViewHolder(viewType, layout);
                    } else if (viewType == 1) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_type3, parent, false);
                        return new PropertyTypeFilterViewHolder(viewType, layout);
                    }
                    break;

                case 3:
                    if (viewType == 0) {
                        // getItemViewType returns 0 for a normal listing and 1 for an action card,
                        // so action cards get item_card_layout4.
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_layout, parent, false);
                        return new ListingHolder(this, layout, 0);
                    } else if (viewType == 1) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_layout4, parent, false);
                        return new ListingHolder(this, layout, 1);
                    }
                    break;

                case 4:
                    if (viewType == 0) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_menu, parent, false);
                        return new ResultViewHolder(viewType, layout);
                    } else if (viewType == 1) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_menu2, parent, false);
                        return new ResultViewHolder(viewType, layout);
                    } else if (viewType == 2) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_menu3, parent, false);
                        return new ResultViewHolder(viewType, layout);
                    }
                    break;

                default:
                    // For the sale mode, getItemViewType returns 1 for a non-featured listing and
                    // 0 for a featured one, so non-featured rows use item_card_layout2 and
                    // featured rows item_card_layout3.
                    if (viewType == 1) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_layout2, parent, false);
                        return new SaleHolder(this, layout, 1);
                    } else if (viewType == 0) {
                        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_layout3, parent, false);
                        return new SaleHolder(this, layout, 0);
                    }
                    break;
            }
        } catch (InflateException e) {
        }
        return null;
    }

    /**
     * Every mode, listed or not, reports the full size of items.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
        }
        return this.items.size();
    }

    /**
     * Each case casts the holder and the item to the classes that the same mode produced in
     * onCreateViewHolder and stores in items.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                PropertyViewHolder vh = (PropertyViewHolder) holder;
                // On phone layouts the card image height follows the card stack: in portrait
                // (orientation value 1) it is the stack's measured height minus 500 dp, so if
                // dpToPx gives 1500 px for 500 dp, a 2400 px stack yields a 900 px image;
                // otherwise it is a fixed 200 dp.
                if (MainActivity.isPhoneLayout) {
                    if (activity.getResources().getConfiguration().orientation == 1) {
                        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                        int cardHeight = activity.cardStackController.cardStackView.getMeasuredHeight() - NumberUtils.dpToPx(activity, 484);
                        int height = (activity.cardStackController.cardStackView.getMeasuredHeight() - NumberUtils.dpToPx(activity, 500));
                        vh.image.getLayoutParams().height = height;
                    } else {
                        vh.image.getLayoutParams().height = NumberUtils.dpToPx(activity, 200);
                    }
                }
                // In mode 0 the item is the listing id itself; the estate request passes the
                // holder to a ResponseHandler with mode 4, which takes over filling it with the
                // response.
                VelretorApi.loadEstate(activity, (Integer) items.get(position), new ResponseHandler(vh, 4));

                // The image path holds the id divided by 10 with integer division, then the id: id
                // 12345 gives the segments 1234 and 12345-1.jpg. A white drawable stands in while
                // the image loads and after an error, and the request is disk-cached and queued at
                // high priority.
                ImageLoader.load(activity, "https://images.example/dk/q50/999x/" + ((Integer) items.get(position)) / 10 + "/" + items.get(position) + "-1.jpg",
                        (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholder(R.drawable.bg_white2)).error(R.drawable.bg_white2))
                                .diskCacheStrategy(CacheStrategy.ALL)).priority(Priority.HIGH)).listener(new DrawableLoadListener()).into(vh.image);
                break;
            case 1:
                // Filter chips: variant 0 shows a title with a category icon, variant 1 shows
                // property-type icons; the styling and listeners further down apply to both.
                PropertyTypeViewHolder vh2 = (PropertyTypeViewHolder) holder;
                if (vh2.viewType==0) {
                    vh2.titleText.setText(((FilterChip) items.get(position)).title);
                    if (((FilterChip) items.get(position)).selected) {
                        FilterChip item = (FilterChip) items.get(position);

                        // The width is set back to 16 dp before the icon is chosen, because a
                        // recycled view may still carry the 1 dp or 2 dp width set for a hidden
                        // icon.
                        vh2.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 16);
                        vh2.checkIcon.setVisibility(View.VISIBLE);

                        // Category 0 and categories 6 and 7 have one icon each; category 2 picks
                        // its icon by option, with options 6 to 8 showing none.
                        if (item.category == 0) {
                            vh2.checkIcon.setImageResource(R.drawable.ic_list_color);
                        } else if (item.category == 2) {
                            switch (item.option) {
                                case 1:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_key_color);
                                    break;
                                case 2:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_eye_color);
                                    break;
                                case 3:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_flag_color);
                                    break;
                                case 4:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_new_color);
                                    break;
                                case 5:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_rdiff_color);
                                    break;
                                case 6:
                                    // Options 6 to 8 collapse the icon to 2 dp and hide it,
                                    // keeping a small gap before the title instead of an image.
                                    vh2.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 2);
                                    vh2.checkIcon.setVisibility(View.INVISIBLE);
                                    break;
                                case 7:
                                    vh2.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 2);
                                    vh2.checkIcon.setVisibility(View.INVISIBLE);
                                    break;
                                case 8:
                                    vh2.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 2);
                                    vh2.checkIcon.setVisibility(View.INVISIBLE);
                                    break;
                                case 9:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_star_color);
                                    break;
                                case 10:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_custom_true);
                                    break;
                                case 11:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_ejer);
                                    break;
                                case 12:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_logo2);
                                    break;
                                case 13:
                                    vh2.checkIcon.setImageResource(R.drawable.ic_realdaniaavis);
                                    break;
                            }
                        } else if (item.category == 6 || item.category == 7) {
                            vh2.checkIcon.setImageResource(R.drawable.ic_custom_true3);
                        }
                    } else {
                        // An unselected chip collapses the icon to 1 dp and hides it.
                        vh2.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 1);
                        vh2.checkIcon.setVisibility(View.INVISIBLE);
                    }
                }

                if (vh2.viewType==1) {
                    // The title holds property-type tokens joined by "&"; each token is lowercased
                    // and looked up by position, so typeFilters, typeKeys and typeIcons must list
                    // their entries in the same order. For example, "A&b" yields "a" and "b", and
                    // the icon at the index where either token is found becomes visible.
                    String[] propertyTypes = ((FilterChip) items.get(position)).title.split("&");
                    // All type icons are hidden first, so a recycled row doesn't keep icons from
                    // the chip it showed before.
                    for (int i=0;i<vh2.typeIcons.size();i++) ((ImageView) vh2.typeIcons.get(i)).setVisibility(View.GONE);
                    for (String item : propertyTypes) {
                        item = item.toLowerCase();
                        if (vh2.typeFilters.contains(item)) {
                            ((ImageView) vh2.typeIcons.get(vh2.typeFilters.indexOf(item))).setVisibility(View.VISIBLE);
                        } else if (vh2.typeKeys.contains(item)) {
                            ((ImageView) vh2.typeIcons.get(vh2.typeKeys.indexOf(item))).setVisibility(View.VISIBLE);
                        } else if (item.equals("type=andet")) {
                            ((ImageView) vh2.typeIcons.get(vh2.typeKeys.indexOf("type=andet"))).setVisibility(View.VISIBLE);
                            ((ImageView) vh2.typeIcons.get(vh2.typeKeys.indexOf("type=kolonihave"))).setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Categories 4 and 5 never show the check icon, divider or side icon; for other
                // categories the divider and side icon follow the selection. All of this is done
                // only in layouts that have a divider.
                if (((FilterChip) items.get(position)).category == 5 || ((FilterChip) items.get(position)).category == 4) {
                    if (vh2.divider != null) {
                        vh2.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 1);
                        vh2.checkIcon.setVisibility(View.INVISIBLE);
                        vh2.divider.setVisibility(View.GONE);
                        vh2.iconView.setVisibility(View.GONE);
                    }
                } else {
                    if (!((FilterChip) items.get(position)).selected) {
                        if (vh2.divider != null) {
                            vh2.divider.setVisibility(View.GONE);
                            vh2.iconView.setVisibility(View.GONE);
                        }
                    } else {
                        if (vh2.divider != null) {
                            vh2.divider.setVisibility(View.VISIBLE);
                            vh2.iconView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Three looks: a selected chip gets a close icon, with white text for category 5
                // and indigo text, icon and divider for the rest; an unselected category 4 chip
                // gets the data-filter background; any other unselected chip gets the plain
                // background. The last two use the add icon.
                if (((FilterChip) items.get(position)).selected) {
                    if (((FilterChip) items.get(position)).category == 5) {
                        vh2.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_button_card5_selected));
                        if (vh2.titleText != null) {
                            vh2.titleText.setTextColor(activity.getResources().getColor(R.color.white));
                            vh2.iconView.setColorFilter(activity.getResources().getColor(R.color.white));
                        }
                    } else {
                        vh2.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_button_card5_selected2));
                        if (vh2.titleText != null) {
                            vh2.titleText.setTextColor(activity.getResources().getColor(R.color.indigo));
                            vh2.iconView.setColorFilter(activity.getResources().getColor(R.color.indigo));
                            if (vh2.divider != null)
                                vh2.divider.setBackgroundColor(activity.getResources().getColor(R.color.indigo));
                        }
                    }
                    ImageLoader.load(activity, R.drawable.ic_close_black, vh2.iconView);
                } else if (((FilterChip) items.get(position)).category == 4) {
                    vh2.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_button_card5_datafilter));
                    if (vh2.titleText != null) {
                        vh2.titleText.setTextColor(activity.getResources().getColor(R.color.white));
                        vh2.iconView.setColorFilter(activity.getResources().getColor(R.color.white));
                    }
                    ImageLoader.load(activity, R.drawable.ic_add_black, vh2.iconView);
                } else {
                    vh2.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_button_card5));
                    if (vh2.titleText != null) {
                        vh2.titleText.setTextColor(Color.WHITE);
                        vh2.iconView.setColorFilter(Color.WHITE);
                        if (vh2.divider != null) vh2.divider.setVisibility(View.GONE);
                    }
                    ImageLoader.load(activity, R.drawable.ic_add_black, vh2.iconView);
                }

                // The side icon acts as remove for a selected chip and as add for an unselected
                // one. Both listeners capture the bind-time position, which is why changes to
                // items notify the range after them.
                if (((FilterChip) items.get(position)).selected) {
                    vh2.iconView.setOnClickListener(new ButtonClickListener(position, 5, this));
                } else vh2.iconView.setOnClickListener(new ActionClickListener3(this, vh2, position, 0));

                // Each bind registers a new layout listener on the section, which hands the holder
                // to PanelGlobalLayoutListener with mode 3 once layout completes.
                vh2.sectionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PanelGlobalLayoutListener(vh2,3));
                break;
            case 2:
                // The second chip style reuses the icon and type-icon logic of mode 1, but it
                // always shows the check icon, gives the custom icon to category 6 only, and sets
                // no colours or listeners.
                PropertyTypeFilterViewHolder vh3 = (PropertyTypeFilterViewHolder) holder;
                if (vh3.viewType==0) {
                    String title = ((FilterChip) items.get(position)).title;

                    vh3.titleText.setText(title);
                    FilterChip item = (FilterChip) items.get(position);
                    vh3.checkIcon.setVisibility(View.VISIBLE);
                    if (item.category == 0) {
                        vh3.checkIcon.setImageResource(R.drawable.ic_list_color);
                    } else if (item.category == 2) {
                        switch (item.option) {
                            case 1:
                                vh3.checkIcon.setImageResource(R.drawable.ic_key_color);
                                break;
                            case 2:
                                vh3.checkIcon.setImageResource(R.drawable.ic_eye_color);
                                break;
                            case 3:
                                vh3.checkIcon.setImageResource(R.drawable.ic_flag_color);
                                break;
                            case 4:
                                vh3.checkIcon.setImageResource(R.drawable.ic_new_color);
                                break;
                            case 5:
                                vh3.checkIcon.setImageResource(R.drawable.ic_rdiff_color);
                                break;
                            case 6:
                                vh3.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 2);
                                vh3.checkIcon.setVisibility(View.INVISIBLE);
                                break;
                            case 7:
                                vh3.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 2);
                                vh3.checkIcon.setVisibility(View.INVISIBLE);
                                break;
                            case 8:
                                vh3.checkIcon.getLayoutParams().width = NumberUtils.dpToPx(activity, 2);
                                vh3.checkIcon.setVisibility(View.INVISIBLE);
                                break;
                            case 9:
                                vh3.checkIcon.setImageResource(R.drawable.ic_star_color);
                                break;
                            case 10:
                                vh3.checkIcon.setImageResource(R.drawable.ic_custom_true);
                                break;
                            case 11:
                                vh3.checkIcon.setImageResource(R.drawable.ic_ejer);
                                break;
                            case 12:
                                vh3.checkIcon.setImageResource(R.drawable.ic_logo2);
                                break;
                            case 13:
                                vh3.checkIcon.setImageResource(R.drawable.ic_realdaniaavis);
                                break;
                        }
                    } else if (item.category == 6) {
                        // Category 7 gets no image here, unlike mode 1.
                        vh3.checkIcon.setImageResource(R.drawable.ic_custom_true3);
                    }
                }

                // Same token-to-icon matching as in mode 1: every type icon is hidden first, then
                // one is shown per token found in typeFilters or typeKeys.
                if (vh3.viewType==1) {
                    String[] propertyTypes = ((FilterChip) items.get(position)).title.split("&");
                    for (int i=0;i<vh3.typeIcons.size();i++) ((ImageView) vh3.typeIcons.get(i)).setVisibility(View.GONE);
                    for (String item : propertyTypes) {
                        item = item.toLowerCase();
                        if (vh3.typeFilters.contains(item)) {
                            ((ImageView) vh3.typeIcons.get(vh3.typeFilters.indexOf(item))).setVisibility(View.VISIBLE);
                        } else if (vh3.typeKeys.contains(item)) {
                            ((ImageView) vh3.typeIcons.get(vh3.typeKeys.indexOf(item))).setVisibility(View.VISIBLE);
                        } else if (item.equals("type=andet")) {
                            ((ImageView) vh3.typeIcons.get(vh3.typeKeys.indexOf("type=andet"))).setVisibility(View.VISIBLE);
                            ((ImageView) vh3.typeIcons.get(vh3.typeKeys.indexOf("type=kolonihave"))).setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 3:
                // An action card is tagged -100 instead of a listing id, so click handling can
                // tell it apart from listing rows, whose tags are their ids.
                ListingHolder vh5 = (ListingHolder) holder;
                if (((ListingItem) items.get(position)).isActionCard) {
                    vh5.itemView.setTag(-100);
                    vh5.itemView.setOnClickListener(new ClickDispatcher(this, 22));
                } else if (position < items.size()) {
                    // itemType 1 (a discreet sale) is the compact variant: it shows the date/observe row and agent
                    // logo, and hides the side buttons and info area.
                    if (((ListingItem) items.get(position)).itemType == 1) {
                        vh5.bottomLayout.setVisibility(View.GONE);
                        vh5.iconView.setVisibility(View.GONE);
                        vh5.dateLayout.setVisibility(View.VISIBLE);
                        vh5.rootLayout.setVisibility(View.VISIBLE);
                        vh5.leftLayout.setVisibility(View.GONE);
                        vh5.infoLayout.setVisibility(View.GONE);
                        vh5.rightLayout.setVisibility(View.GONE);
                        vh5.flagIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) vh5.photoLayout.getLayoutParams();
                        vh5.touchArea.getLayoutParams().height = NumberUtils.dpToPx(activity, 0);
                        layoutParams5.topMargin = NumberUtils.dpToPx(activity, 0);
                        vh5.photoLayout.setLayoutParams(layoutParams5);
                        vh5.photoLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_listing));
                        vh5.dateLayout.getLayoutParams().height = NumberUtils.dpToPx(activity, 40);
                        // A German-locale formatter groups digits with dots, so a price of 2495000
                        // reads "2.495.000 kr".
                        DecimalFormat formatter31 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
                        String data = formatter31.format(((ListingItem) items.get(position)).price) + " kr";
                        vh5.sizeText.setText(data);

                        // The agent logo is looked up by logoId through the network client and put
                        // into the flag icon.
                        Bitmap logo = MainActivity.networkClient.getLogo(((ListingItem) items.get(position)).logoId);
                        vh5.flagIcon.setImageBitmap(logo);

                        String data2 = ((ListingItem) items.get(position)).size + " m\u00B2, " + ((ListingItem) items.get(position)).rooms + activity.getString(R.string.home_rooms);
                        vh5.addressText.setText(data2);

                        String data3 = ((ListingItem) items.get(position)).zipCode + " " + ((ListingItem) items.get(position)).city;
                        vh5.titleText.setText(data3);

                        // The row, the photo area and the heart icon's view id all carry the
                        // listing id narrowed to int, so an id beyond the int range wraps.
                        vh5.itemView.setTag((int) (long) ((ListingItem) items.get(position)).id);
                        vh5.photoLayout.setTag((int) (long) ((ListingItem) items.get(position)).id);

                        int id5 = (int) (long) ((ListingItem) items.get(position)).id;
                        vh5.heartIcon.setId(id5);

                        // The built image address is also written back to the item's imageUrl
                        // before the load starts.
                        String url5 = "https://images.example/dk/discrete/1920x/" + ((ListingItem) items.get(position)).id + "/" + ((ListingItem) items.get(position)).id + "-1.jpg";
                        ((ListingItem) items.get(position)).imageUrl = url5;
                        // The image loads on a new thread for each bind, given the position and
                        // the holder. A load that reaches a holder since bound to another position
                        // is dropped.
                        new Thread(new ImageLoadTask(this, position, url5, vh5, 0)).start();

                        // sentIds holds the listings whose interest mail was sent. Membership
                        // switches the row between the remove and add inspection label and icon.
                        if (activity.appState.sentIds.contains(((ListingItem) items.get(position)).id)) {
                            vh5.dateText.setText(R.string.component_property_inspectionremove);
                            vh5.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_inspectionremove));
                        } else {
                            vh5.dateText.setText(R.string.component_property_inspectionadd);
                            vh5.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_inspectionadd));
                        }
                        vh5.dateLayout.setOnClickListener(new ActionClickListener3(this, position, vh5));
                    }
                    else {
                        // A regular listing collapses the date row to zero height and shows the
                        // info area with white text on the dark photo background.
                        vh5.dateLayout.setVisibility(View.INVISIBLE);
                        vh5.dateLayout.getLayoutParams().height = 0;
                        vh5.rootLayout.setVisibility(View.GONE);
                        vh5.flagIcon.setVisibility(View.GONE);
                        vh5.infoLayout.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) vh5.photoLayout.getLayoutParams();
                        vh5.titleText.setTextColor(activity.getResources().getColor(R.color.white));
                        vh5.sizeText.setTextColor(activity.getResources().getColor(R.color.white));
                        vh5.addressText.setTextColor(activity.getResources().getColor(R.color.white));
                        vh5.bannerView.setVisibility(View.VISIBLE);
                        vh5.titleText.setVisibility(View.VISIBLE);
                        vh5.photoLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_listing_dark));
                        // An empty link, or the literal text "null", counts as no link: the bottom
                        // bar is hidden and a 40 dp touch area is kept instead.
                        if (!((ListingItem) items.get(position)).link.equals("") && !((ListingItem) items.get(position)).link.equals("null")) {
                            vh5.bottomLayout.setVisibility(View.VISIBLE);
                            vh5.touchArea.getLayoutParams().height = NumberUtils.dpToPx(activity, 0);
                            layoutParams5.topMargin = NumberUtils.dpToPx(activity, 0);
                        } else {
                            vh5.bottomLayout.setVisibility(View.GONE);
                            vh5.touchArea.getLayoutParams().height = NumberUtils.dpToPx(activity, 40);
                            layoutParams5.topMargin = NumberUtils.dpToPx(activity, 0);
                        }
                        vh5.photoLayout.setLayoutParams(layoutParams5);

                        // If a login session exists and the listing's id appears in the items of
                        // the tab controller's config holder, the right-side layout is shown
                        // instead of the left. The loop continues past a match, so duplicate ids
                        // give the same result.
                        boolean found = false;
                        if (activity.tabsController.configHolder != null) {
                            if (activity.preferences.getLoginSession(activity) != null) {
                                for (int j = 0; j < ((ArrayList) ((ConfigHolder) activity.tabsController.configHolder).items).size(); j++) {
                                    if (((ListingItem) ((ArrayList) ((ConfigHolder) activity.tabsController.configHolder).items).get(j)).id == ((ListingItem) items.get(position)).id) {
                                        vh5.leftLayout.setVisibility(View.GONE);
                                        vh5.rightLayout.setVisibility(View.VISIBLE);
                                        found = true;
                                    }
                                }
                            }
                        }
                        if (!found) {
                            vh5.leftLayout.setVisibility(View.VISIBLE);
                            vh5.rightLayout.setVisibility(View.GONE);
                        }

                        // The photo is reset to the marker icon before the thumbnail task starts
                        // on a new thread, so the view doesn't keep the photo of the listing it
                        // showed before.
                        vh5.photoView.setImageDrawable(activity.markerIcon);
                        new Thread(new ThumbnailLoadTask(position, 0, this, vh5)).start();

                        String data3 = ((ListingItem) items.get(position)).size + " m\u00B2, " + ((ListingItem) items.get(position)).rooms + activity.getString(R.string.home_rooms);
                        vh5.addressText.setText(data3);
                        vh5.titleText.setText(((ListingItem) items.get(position)).street);

                        // INVISIBLE rather than GONE keeps the icon's space for listings that
                        // aren't featured.
                        if (((ListingItem) items.get(position)).featured) {
                            vh5.iconView.setVisibility(View.VISIBLE);
                        } else vh5.iconView.setVisibility(View.INVISIBLE);

                        DecimalFormat formatter31 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
                        String data = formatter31.format(((ListingItem) items.get(position)).price) + " kr";
                        vh5.sizeText.setText(data);

                        vh5.itemView.setTag((int) (long) ((ListingItem) items.get(position)).id);
                        vh5.photoLayout.setTag((int) (long) ((ListingItem) items.get(position)).id);


                        int id6 = (int) (long) ((ListingItem) items.get(position)).id;
                        vh5.heartIcon.setId(id6);


                        // A non-zero total price change shows an overlay with the percent and an
                        // arrow: 5 shows "5%" with the up arrow, -3 shows "-3%" with the down
                        // arrow. A listing that isn't featured also gets a zero-width icon, so the
                        // overlay takes its place.
                        if (((ListingItem) items.get(position)).priceChangePercentTotal != 0) {
                            vh5.overlayLayout.setVisibility(View.VISIBLE);
                            String ava = ((ListingItem) items.get(position)).priceChangePercentTotal + "%";
                            vh5.priceText.setText(ava);
                            if (((ListingItem) items.get(position)).priceChangePercentTotal > 0) {
                                ImageLoader.setBackground(activity, R.drawable.ic_arrow_up_small, vh5.overlayLayout);
                            } else {
                                ImageLoader.setBackground(activity, R.drawable.ic_arrow_down, vh5.overlayLayout);
                            }
                            if (!((ListingItem) items.get(position)).featured) {
                                vh5.iconView.getLayoutParams().width = 0;
                            }
                        } else vh5.overlayLayout.setVisibility(View.GONE);


                        // Both side layouts get the same listener with modes 0 and 1, and the info
                        // area gets a ClickHandler carrying the listing id; all three capture the
                        // bind-time position.
                        vh5.rightLayout.setOnClickListener(new ListingClickListener(position, 0, this, vh5));
                        vh5.leftLayout.setOnClickListener(new ListingClickListener(position, 1, this, vh5));
                        vh5.infoLayout.setOnClickListener(new ClickHandler(this, ((ListingItem) items.get(position)).id, position, 1));

                        // Only a row whose link passed the same empty and "null" test gets the
                        // bottom-bar listener, mode 7.
                        if (!((ListingItem) items.get(position)).link.equals("") && !((ListingItem) items.get(position)).link.equals("null")) {
                            vh5.bottomLayout.setOnClickListener(new ButtonClickListener(position, 7, this));
                        }

                    }

                }

                break;

            case 4:
                // A ConfigState with viewType 0 is a header row whose content view follows
                // showDivider; any other value is a result row whose title may highlight the
                // current search text.
                ResultViewHolder vh4 = (ResultViewHolder) holder;
                int downloadType = ResultViewHolder.TYPE_DOWNLOAD;
                if (((ConfigState) items.get(position)).viewType == 0) {
                    vh4.titleView.setText(((ConfigState) items.get(position)).title);
                    if (((ConfigState) items.get(position)).showDivider) {
                        vh4.contentView.setVisibility(View.VISIBLE);
                    } else vh4.contentView.setVisibility(View.GONE);
                } else {
                    try {
                        // The title must contain the raw query, and the query must be non-empty;
                        // because of the length check, substring(0, 1) never runs on an empty
                        // query.
                        String searchText = activity.searchController.textSearch.query;
                        if (((ConfigState) items.get(position)).title.contains(searchText) && searchText.length() > 0) {
                            StringBuilder sb = new StringBuilder();
                            // The query is recapitalized, first letter upper and the rest lower:
                            // "aAR" becomes "Aar". For the title "Aarhus" this makes the span run
                            // from index 0 to 3 in black.
                            sb.append(searchText.substring(0, 1).toUpperCase());
                            sb.append(searchText.substring(1).toLowerCase());
                            String capitalizedFilter3 = sb.toString();
                            String showFilter3 = ((ConfigState) items.get(position)).title;

                            int pointing5 = ((ConfigState) items.get(position)).title.indexOf(capitalizedFilter3);
                            int pointEnd5 = ((ConfigState) items.get(position)).title.indexOf(capitalizedFilter3) + capitalizedFilter3.length();
                            Spannable wordtoSpan3 = new SpannableString(((ConfigState) items.get(position)).title);

                            // the capitalized query may be absent from the title; keep the plain text then
                            try {
                                wordtoSpan3.setSpan(new ForegroundColorSpan(Color.BLACK), pointing5, pointEnd5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                            }
                            vh4.titleView.setText(wordtoSpan3, TextView.BufferType.SPANNABLE);
                        } else vh4.titleView.setText(((ConfigState) items.get(position)).title);
                    } catch (Exception e) {
                    }
                }
                // Rows of viewType 2 also show a logo looked up by the row's logoId.
                if (((ConfigState) items.get(position)).viewType==2) {
                    Bitmap logo = MainActivity.networkClient.getLogo(((ConfigState) items.get(position)).logoId);
                    vh4.iconView.setImageBitmap(logo);
                }
                // Header rows stay unclickable; every other row gets ItemClickListener with mode 4
                // and its bind-time position.
                if (((ConfigState) items.get(position)).viewType != 0)
                    vh4.itemView.setOnClickListener(new ItemClickListener(position, 4, this));
                break;


            default:
                // Sale cards show size, rooms, zip code with city, and the price with "kr." in the
                // four text views, using the same German digit grouping as the listing cards.
                SaleHolder vh6 = (SaleHolder) holder;
                String data4 = ((ListingItem) items.get(position)).size + " m\u00B2";
                String data5 = ((ListingItem) items.get(position)).rooms + activity.getString(R.string.home_rooms);
                String data6 = ((ListingItem) items.get(position)).zipCode + " " + ((ListingItem) items.get(position)).city;
                vh6.priceText.setText(data4);
                vh6.daysText.setText(data5);
                vh6.areaText.setText(data6);

                DecimalFormat formatter41 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
                String data7 = formatter41.format(((ListingItem) items.get(position)).price) + " kr.";
                vh6.sizeText.setText(data7);

                Bitmap logo = MainActivity.networkClient.getLogo(((ListingItem) items.get(position)).logoId);
                vh6.badge.setImageBitmap(logo);
                // A listing that isn't featured gets its photo size from activity.sizes, width
                // from index 0 and height from index 2; featured rows keep the layout's own size.
                if (!((ListingItem) items.get(position)).featured) {
                    vh6.photo.getLayoutParams().width = activity.sizes[0];
                    vh6.photo.getLayoutParams().height = activity.sizes[2];
                }

                // The thumbnail loads on a new thread for each bind, given the position and the
                // holder.
                new Thread(new ThumbnailLoadTask2(this, position, vh6, 0)).start();


                // A featured sale card shows its featuredText in roomsText and starts a logo load
                // on a new thread with the item itself.
                if (((ListingItem) items.get(position)).featured) {
                    if (((ListingItem) items.get(position)).featured) {
                        ListingItem item = ((ListingItem) items.get(position));
                        String text = item.featuredText;

                        vh6.roomsText.setText(text);
                        new Thread(new LogoLoadTask2(this, item, vh6, 0)).start();


                    }

                }
                try {
                    // The row click uses ButtonClickListener mode 8 with the bind-time position.
                    vh6.rowLayout.setOnClickListener(new ButtonClickListener(position, 8, this));
                } catch (Exception e) {
                }
                break;


        }
    }

    /**
     * The value returned here reaches onCreateViewHolder as its viewType parameter and must match
     * the variants that method handles for the same mode.
     */
    @Override
    public int getItemViewType(int position) {
        switch (viewType) {
            case 1:
                return ((FilterChip) items.get(position)).itemType;
            case 2:
                return ((FilterChip) items.get(position)).itemType;
            case 3:
                // 1 marks an action card, 0 a normal listing.
                return ((ListingItem) items.get(position)).isActionCard ? 1 : 0;
            case 4:
                return ((ConfigState) items.get(position)).viewType;
            case 5:
                // Featured sale cards return 0 and the rest return 1; cardType is not used in the
                // result.
                int cardType = ((ListingItem) items.get(position)).itemType;
                return !((ListingItem) items.get(position)).featured ? 1 : 0;
        }
        // Mode 0 and any mode without a case get the default value of the RecyclerView adapter.
        return super.getItemViewType(position);
    }

    /**
     * Reverses the last removeItem or removeById, using the listing in appState.cookieStore and
     * the index in appState.startIndex that those methods stored. Any exception ends the method
     * quietly.
     */
    public void undoRemove(final int position, final View view) {
        try {
            // The id is taken from the stored listing, so it matches the entry that removal added
            // to cacheEntries.
            final long id = activity.appState.cookieStore.id;
            try {
                // Drops the id from cacheEntries; a failure here is ignored so the reinsertion
                // still runs.
                activity.appState.cacheEntries.remove(id);
            } catch (Exception e) {
            }
            VelretorApi.addToIgnoreList(activity, (int) id);
            // The listing goes back at the stored startIndex, not at the position argument; the
            // position and view are only handed to the DeferredAction on the message.
            items.add(activity.appState.startIndex, activity.appState.cookieStore);
            notifyItemInserted(activity.appState.startIndex);
            // The rows after it rebind, so their listeners hold their new positions.
            notifyItemRangeChanged(activity.appState.startIndex, items.size() - activity.appState.startIndex);

            // getClass() throws if mapHelper is null, in which case the catch stops the method
            // after the list has already been restored; MapActions itself is called statically.
            activity.mapHelper.getClass();
            MapActions.saveItem(activity, id);
            activity.primaryInfoCard.showActionMessage(activity.getResources().getString(R.string.success_inspect),"ic_view",new DeferredAction(this,position,view));
        } catch (Exception e) {
        }
    }
    /** Takes the card at position out of the list (the temporary debug card), without the side effects of removeItem. */
    public void removeResult(int position) {
        // Out-of-range positions change nothing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    /** Puts the listing removed last (appState.cookieStore) back at position; done, when given, runs afterwards. */
    public void restoreAt(int position, Runnable done) {
        // Position may equal the size, which appends: with 4 items, position 4 adds a fifth at the
        // end. Without a stored listing nothing is inserted.
        if (activity.appState.cookieStore != null && position >= 0 && position <= items.size()) {
            items.add(position, activity.appState.cookieStore);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, items.size() - position);
        }
        // done runs whether or not anything was inserted.
        if (done != null) {
            done.run();
        }
    }

    /**
     * Removes the listing at position and records its id in cacheEntries, sends the removal
     * request and removes it from the map. It then stores the listing and its index for undoRemove
     * and restoreAt; any exception ends the method quietly.
     */
    public void removeItem(final int position) {
        try {
            activity.appState.cacheEntries.add((long) ((ListingItem) items.get(position)).id);
            if (activity.analyticsTracker != null && activity.firebaseAnalytics!=null)  activity.analyticsTracker.update();
            VelretorApi.listingFetchPenaltyRemovalRequest(((ListingItem) items.get(position)).id, null, activity);
            activity.mapHelper.getClass();
            MapActions.removeItem(activity, (long) ((ListingItem) items.get(position)).id);
            // Only the most recent removal is kept; a second removal overwrites the stored listing
            // and index.
            activity.appState.cookieStore = ((ListingItem) items.get(position));
            activity.appState.startIndex = position;
            items.remove(position);
            notifyItemRemoved(position);
            // Rows from the removed index onward rebind: removing index 2 of 6 items leaves 5, so
            // the range is 2 to 4.
            notifyItemRangeChanged(position, items.size() - position);
        } catch (Exception e) {
        }
    }
    /**
     * Same steps as removeItem, but it finds the row by listing id; an id not in the list does
     * nothing.
     */
    public void removeById(int id) {
        try {
            int currentPos = -1;
            // The scan doesn't stop at a match, so with duplicate ids the last one is removed.
            for (int i = 0; i < items.size(); i++) {
                if (((ListingItem) items.get(i)).id == id) {
                    currentPos = i;
                }
            }
            if (currentPos != -1) {
                activity.appState.cacheEntries.add((long) id);
                if (activity.analyticsTracker != null && activity.firebaseAnalytics!=null)  activity.analyticsTracker.update();
                VelretorApi.listingFetchPenaltyRemovalRequest(id, null, activity);
                activity.mapHelper.getClass();
                MapActions.removeItem(activity, (long) id);
                activity.appState.cookieStore = ((ListingItem) items.get(currentPos));
                activity.appState.startIndex = currentPos;
                items.remove(currentPos);
                notifyItemRemoved(currentPos);
                notifyItemRangeChanged(currentPos, items.size() - currentPos);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Opens the results view for the ConfigState row at position: it checks the third
     * bottom-navigation item on phone layouts and unlocks the end drawer (lock mode 0 is
     * unlocked). It then resets the map state and stores the row's id in appState.pendingCount.
     */
    public void showResults(int position) {

        if (MainActivity.isPhoneLayout)
        activity.bottomNav.getMenu().getItem(2).setChecked(true);
        activity.drawerLayout.setDrawerLockMode(0, GravityCompat.END);
        activity.mapHelper.getClass();
        MapActions.resetState(activity);
        activity.appState.pendingCount = ((ConfigState) items.get(position)).id;

        // Shows the first child of the view flipper and hides the loading bar before the end
        // drawer opens.
        activity.viewFlipper.setDisplayedChild(0);
        activity.viewFlipper.setVisibility(View.VISIBLE);
        activity.loadingBar.setVisibility(View.GONE);

        activity.drawerLayout.openDrawer(GravityCompat.END);
        // Both markers are reset to -1.
        activity.appState.lastResult = -1;
        activity.appState.lastIndex = -1;
    }

}
