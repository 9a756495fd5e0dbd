/*
 * Feeds a RecyclerView in one of several modes fixed at construction by viewType, and that same
 * mode value picks the branch in getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder. Modes 0 and 2 hold listing ids and fetch each listing through VelretorApi with
 * a LoadCallback. Mode 1 and every mode other than 0, 1 and 2 hold ListingItem objects and fill
 * text and images directly, starting a background thread for each bound row. Modes 1 and 2 end
 * with a footer row of three buttons, wired to FilterClickListener or SortClickListener, which set
 * the shared static flags declared here. The activity and items fields must be assigned before the
 * RecyclerView asks for views, because holders and bindings read them.
 */
package app.listing3;

import android.graphics.Bitmap;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.velretor.api.VelretorApi;
import callbacks.LoadCallback;
import app.cards.ListingItem;
import com.velretor.velretor.MainActivityOld;
import text.StringUtils;
import app.work.BackgroundTask;
import app.work.RetryTask;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class ListingAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * These flags are static, so one tap sets a flag for every ListingAdapter5 instance.
   * FilterClickListener sets price, room and area, and SortClickListener sets date, rent and sort.
   */
  public static boolean priceFilterApplied;
  public static boolean areaFilterApplied;
  public static boolean roomFilterApplied;
  public static boolean dateFilterApplied;
  public static boolean sortFilterApplied;
  public static boolean rentFilterApplied;
  public MainActivityOld activity;
  /**
   * The element type depends on viewType: Long ids in mode 0, Integer ids in mode 2 and
   * ListingItem objects otherwise. In modes 1 and 2 the last element only marks the footer row and
   * is never read as data.
   */
  public ArrayList items;
  /**
   * This is a mode selector fixed at construction, not a RecyclerView item view type. The type of
   * each row comes from getItemViewType.
   */
  public final int viewType;

  public ListingAdapter5(int viewType) {
    this.viewType = viewType;
  }

  @Override
  public final int getItemCount() {
    // Only mode 0 reads items without a null check, so in that mode items must be set first. The
    // other modes report 0 rows for a null list.
    switch (this.viewType) {
      case 0:
        return this.items.size();
      case 1:
        return this.items != null ? this.items.size() : 0;
      case 2:
        return this.items != null ? this.items.size() : 0;
      default:
        return this.items != null ? this.items.size() : 0;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Modes 1 and 2 return 1 for the last row and 0 otherwise, and mode 3 inspects the
    // ListingItem. Mode 0 and any other value fall back to RecyclerView's default type, which mode
    // 0's onCreateViewHolder ignores.
    int mode = this.viewType;
    if (mode != 1) {
      if (mode != 2) {
        if (mode != 3) {
          return super.getItemViewType(position);
        }

        ArrayList list = this.items;
        // In mode 3 a row with id 0 or no pricePerMonth becomes type 2, which onCreateViewHolder
        // inflates with the type 0 card layout.
        if (((ListingItem)list.get(position)).id != 0 && ((ListingItem)list.get(position)).pricePerMonth != null) {
          // A pricePerMonth that contains the character 3 anywhere yields type 1, the alternate
          // card layout. For example, "13" gives 1 and "12" gives 0.
          boolean hasThree = ((ListingItem)list.get(position)).pricePerMonth.contains("3");
          int type = 0;
          if (hasThree) {
            type = 1;
          }

          return type;
        } else {
          return 2;
        }
      } else {
        // The last row is the footer with the buttons
        byte type;
        if (position == this.items.size() - 1) {
          type = 1;
        } else {
          type = 0;
        }

        return type;
      }
    } else {
      byte type;
      // This uses the same last-row rule as mode 2: with 5 items only position 4 returns 1.
      if (position == this.items.size() - 1) {
        type = 1;
      } else {
        type = 0;
      }

      return type;
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    View targetView;
    // Each branch casts the holder to the class that onCreateViewHolder builds for the same mode,
    // so the two switches must stay in step or the cast throws ClassCastException.
    switch (this.viewType) {
      case 0:
        PremiumItemViewHolder savedHolder = (PremiumItemViewHolder)viewHolder;
        // Positions at or past the end of items bind nothing.
        if (position < this.items.size()) {
          // Fetches the listing by its Long id, narrowed to int, for the activity's selectedIndex.
          // LoadCallback code 10 receives this adapter and the holder.
          VelretorApi.loadListingById(this.activity, this.activity.selectedIndex, ((Long)this.items.get(position)).intValue(), new LoadCallback(10, this, savedHolder, false));
          View savedItemView = savedHolder.itemView;
          savedItemView.setTag(((Long)this.items.get(position)).intValue());
          int savedId = ((Long)this.items.get(position)).intValue();
          savedHolder.iconView.setId(savedId);
          // For example, id 42 gives indicator id 1900000042. The sum stays positive only for ids
          // up to 247483647.
          int savedIndicatorId = 1900000000 + ((Long)this.items.get(position)).intValue();
          savedHolder.loadingIndicator.setId(savedIndicatorId);
          return;
        }
        break;
      case 1:
        ListingViewHolder4 listingHolder = (ListingViewHolder4)viewHolder;
        // The footer row gets tag 24, and its three buttons are wired to FilterClickListener kinds
        // 0, 1 and 2.
        if (position == this.items.size() - 1) {
          listingHolder.itemView.setTag(24);
          listingHolder.leftButton.setOnClickListener(new FilterClickListener(this, 0));
          listingHolder.middleButton.setOnClickListener(new FilterClickListener(this, 1));
          listingHolder.rightButton.setOnClickListener(new FilterClickListener(this, 2));
          return;
        }

        final ListingItem listing = (ListingItem)this.items.get(position);
        targetView = listingHolder.cardLayout;
        MainActivityOld listingActivity = this.activity;
        // The card background is reset to the activity's markerDrawable, and then a new thread
        // runs BackgroundTask code 5 with this listing and holder.
        targetView.setBackgroundDrawable(listingActivity.markerDrawable);
        (new Thread(new BackgroundTask(this, listing, listingHolder, 5))).start();
        // For example, street "Main 1", size 70 and year 1990 give "Main 1 70m², 1990 " followed
        // by the resource string.
        String details = listing.street + " " + listing.size + "m\u00b2, " + listing.yearBuilt + " " + listingActivity.getString(2131952500);
        listingHolder.detailsText.setText(details);
        String title = listing.title;
        listingHolder.titleText.setText(title);
        String rooms = "";
        // Only exactly one room takes resource 2131951850. Any other count, including 0, takes
        // 2131951852.
        if (listing.rooms != 1) {
          StringBuilder roomsBuilder = new StringBuilder();
          roomsBuilder.append(listing.rooms);
          roomsBuilder.append(" ");
          roomsBuilder.append(listingActivity.getString(2131951852));
          rooms = roomsBuilder.toString();
        } else {
          StringBuilder roomsBuilder = new StringBuilder();
          roomsBuilder.append(listing.rooms);
          roomsBuilder.append(" ");
          roomsBuilder.append(listingActivity.getString(2131951850));
          rooms = roomsBuilder.toString();
        }

        String roomsLine = rooms;
        // Only a negative floor adds a part: for floor -2, the builder from
        // StringUtils.startParam(rooms, ", ") gets 2 and the floor resource text appended. Zero
        // and positive floors leave the rooms line unchanged.
        if (listing.floor < 0) {
          StringBuilder floorBuilder = StringUtils.startParam(rooms, ", ");
          floorBuilder.append(listing.floor * -1);
          floorBuilder.append(listingActivity.getResources().getString(2131952470));
          roomsLine = floorBuilder.toString();
        }

        TextView roomsView = listingHolder.roomsText;
        roomsView.setText(roomsLine);
        // German grouping uses dots, so a price of 1234567 shows as "1.234.567 kr".
        String price = ((DecimalFormat)NumberFormat.getNumberInstance(Locale.GERMAN)).format(listing.price) + " kr";
        TextView priceView = listingHolder.priceText;
        priceView.setText(price);
        // The map image is replaced only when markerIcons returns a bitmap for this street.
        if (MainActivityOld.markerIcons.findBitmap(listing.street) != null) {
          Bitmap mapBitmap = MainActivityOld.markerIcons.findBitmap(listing.street);
          listingHolder.mapImage.setImageBitmap(mapBitmap);
        }

        Bitmap brokerBitmap = MainActivityOld.iconSet.getBitmap(listing.broker);
        listingHolder.thumbnail.setImageBitmap(brokerBitmap);
        ImageView thumbnailView = listingHolder.thumbnail;
        thumbnailView.setImageBitmap(MainActivityOld.iconSet.getBitmap(listing.broker));
        View listingItemView = listingHolder.itemView;
        // The row tag and the icon's view id both take the listing id, which ties these views to
        // their listing.
        listingItemView.setTag(((ListingItem)this.items.get(position)).id);
        int listingId = ((ListingItem)this.items.get(position)).id;
        listingHolder.icon.setId(listingId);
        listingId = ((ListingItem)this.items.get(position)).id;
        // Offset keeps the indicator id apart from the icon id
        listingId = 1900000000 + listingId;
        listingHolder.loadingIndicator.setId(listingId);
        return;
      case 2:
        ListingViewHolder4 footerHolder = (ListingViewHolder4)viewHolder;
        // Mode 2 builds the same footer as mode 1 but wires SortClickListener kinds 0, 1 and 2.
        if (position == this.items.size() - 1) {
          footerHolder.itemView.setTag(24);
          footerHolder.leftButton.setOnClickListener(new SortClickListener(this, 0));
          footerHolder.middleButton.setOnClickListener(new SortClickListener(this, 1));
          footerHolder.rightButton.setOnClickListener(new SortClickListener(this, 2));
        } else {
          // Non-footer rows here hold Integer ids, unlike mode 0's Long ids, and use LoadCallback
          // code 11.
          VelretorApi.loadListingById(this.activity, this.activity.selectedIndex, (Integer)this.items.get(position), new LoadCallback(11, this, footerHolder, false));
          View holderItemView = footerHolder.itemView;
          holderItemView.setTag(this.items.get(position));
          int itemId = (Integer)this.items.get(position);
          footerHolder.icon.setId(itemId);
          int indicatorId = (Integer)this.items.get(position) + 1900000000;
          footerHolder.loadingIndicator.setId(indicatorId);
        }

        return;
      default:
        final CardHolder cardHolder = (CardHolder)viewHolder;
        // Rows whose listing id is 0 get no binding at all.
        if (((ListingItem)this.items.get(position)).id != 0) {
          RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)cardHolder.itemView.getLayoutParams();
          if (((ListingItem)this.items.get(position)).pricePerMonth != null) {
            ((ListingItem)this.items.get(position)).pricePerMonth.contains("3");
          }

          ImageView coverView = cardHolder.cover;
          MainActivityOld cardActivity = this.activity;
          coverView.setImageDrawable(cardActivity.markerDrawable);
          (new Thread(new RetryTask(this, position, cardHolder, 3))).start();
          // This builds the same details text as mode 1, but it goes into the holder's priceText
          // view, while the formatted price below goes into sizeText.
          String cardDetails = ((ListingItem)this.items.get(position)).street + " " + ((ListingItem)this.items.get(position)).size + "m\u00b2, " + ((ListingItem)this.items.get(position)).yearBuilt + " " + cardActivity.getString(2131952500);
          TextView detailsView = cardHolder.priceText;
          detailsView.setText(cardDetails);
          String cardTitle = ((ListingItem)this.items.get(position)).title;
          TextView titleView = cardHolder.titleText;
          titleView.setText(cardTitle);
          String cardRooms = "";
          if (((ListingItem)this.items.get(position)).rooms != 1) {
            StringBuilder roomsBuilder = new StringBuilder();
            roomsBuilder.append(((ListingItem)this.items.get(position)).rooms);
            roomsBuilder.append(" ");
            roomsBuilder.append(cardActivity.getString(2131951852));
            cardRooms = roomsBuilder.toString();
          } else {
            StringBuilder roomsBuilder = new StringBuilder();
            roomsBuilder.append(((ListingItem)this.items.get(position)).rooms);
            roomsBuilder.append(" ");
            roomsBuilder.append(cardActivity.getString(2131951850));
            cardRooms = roomsBuilder.toString();
          }

          String cardRoomsLine = cardRooms;
          if (((ListingItem)this.items.get(position)).floor < 0) {
            StringBuilder floorBuilder = StringUtils.startParam(cardRooms, ", ");
            floorBuilder.append(((ListingItem)this.items.get(position)).floor * -1);
            floorBuilder.append(cardActivity.getResources().getString(2131952470));
            cardRoomsLine = floorBuilder.toString();
          }

          TextView cardRoomsView = cardHolder.roomsText;
          cardRoomsView.setText(cardRoomsLine);
          String cardPrice = ((DecimalFormat)NumberFormat.getNumberInstance(Locale.GERMAN)).format(((ListingItem)this.items.get(position)).price) + " kr";
          TextView cardPriceView = cardHolder.sizeText;
          cardPriceView.setText(cardPrice);
          if (MainActivityOld.markerIcons.findBitmap(((ListingItem)this.items.get(position)).street) != null) {
            ImageView mapIconView = cardHolder.mapIcon;
            Bitmap mapIconBitmap = MainActivityOld.markerIcons.findBitmap(((ListingItem)this.items.get(position)).street);
            mapIconView.setImageBitmap(mapIconBitmap);
          }

          ImageView logoView = cardHolder.logo;
          logoView.setImageBitmap(MainActivityOld.iconSet.getBitmap(((ListingItem)this.items.get(position)).broker));
          targetView = cardHolder.itemView;
          targetView.setTag(((ListingItem)this.items.get(position)).id);
          int cardId = ((ListingItem)this.items.get(position)).id;
          cardHolder.arrowIcon.setId(cardId);
          cardId = ((ListingItem)this.items.get(position)).id;
          // Cards use a 1800000000 offset for the loading view, unlike the 1900000000 used in the
          // other modes; id 42 gives 1800000042.
          cardId = 1800000000 + cardId;
          cardHolder.loadingView.setId(cardId);
        }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
    ListingViewHolder4 listingHolder;
    ListingViewHolder4 footerHolder;
    PremiumItemViewHolder savedHolder;
    // Each mode picks a layout by the type from getItemViewType. Any InflateException makes the
    // method return null instead of a holder.
    switch (this.viewType) {
      case 0:
        try {
          // Mode 0 ignores the type and always uses this one layout.
          View view = LayoutInflater.from(group.getContext()).inflate(2131558588, group, false);
          savedHolder = new PremiumItemViewHolder(this, view);
        } catch (InflateException e) {
          return null;
        }

        return savedHolder;
      case 1:
        try {
          // Type 1 is the footer layout with a button row, built as a ListingViewHolder4 of type
          // 1; every other type becomes a card.
          if (type == 1) {
            View view = LayoutInflater.from(group.getContext()).inflate(2131558591, group, false);
            listingHolder = new ListingViewHolder4(this, view, 1);
          } else {
            View view = LayoutInflater.from(group.getContext()).inflate(2131558590, group, false);
            listingHolder = new ListingViewHolder4(this, view, 0);
          }
        } catch (InflateException e) {
          return null;
        }

        return listingHolder;
      case 2:
        try {
          // Uses the same layouts and holder types as mode 1.
          if (type == 1) {
            View view = LayoutInflater.from(group.getContext()).inflate(2131558591, group, false);
            footerHolder = new ListingViewHolder4(this, view, 1);
          } else {
            View view = LayoutInflater.from(group.getContext()).inflate(2131558590, group, false);
            footerHolder = new ListingViewHolder4(this, view, 0);
          }
        } catch (InflateException e) {
          return null;
        }

        return footerHolder;
      default:
        try {
          // Type 1 takes the alternate card layout, which getItemViewType chooses when
          // pricePerMonth contains 3.
          if (type == 1) {
            View view = LayoutInflater.from(group.getContext()).inflate(2131558587, group, false);
            RecyclerView.ViewHolder cardHolder = new CardHolder(this, view, 1);
            return cardHolder;
          }

          if (type == 0 || type == 2) {
            View view = LayoutInflater.from(group.getContext()).inflate(2131558704, group, false);
            RecyclerView.ViewHolder cardHolder = new CardHolder(this, view, 0);
            return cardHolder;
          }
        } catch (InflateException e) {
          return null;
        }

        // Any type other than 0, 1 or 2 reaches here.
        return null;
    }
  }
}
