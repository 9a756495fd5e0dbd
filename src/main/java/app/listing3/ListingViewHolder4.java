/*
 * Holds the views of one row for ListingAdapter5 in modes 1 and 2, in one of two shapes chosen by
 * the constructor's type: a listing card or the footer button row. Only the fields of the chosen
 * shape are looked up, so the others stay null, and each holder must be bound with the matching
 * kind of row. Fonts come from the adapter's activity, which therefore has to be set before any
 * holder is built. Tapping a card starts a spring animation and passes the view to an
 * ActionHandler.
 */
package app.listing3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.facebook.rebound.Spring;
import com.velretor.velretor.MainActivityOld;
import com.wang.avi.AVLoadingIndicatorView;
import app.search.ActionHandler;

public final class ListingViewHolder4 extends RecyclerView.ViewHolder implements View.OnClickListener {
  public final ListingAdapter5 adapter;
  public RelativeLayout cardLayout;
  /**
   * onClick sets this to true, and nothing in this class resets it.
   */
  public boolean clicked;
  public TextView detailsText;
  public ImageView icon;
  public Button leftButton;
  public AVLoadingIndicatorView loadingIndicator;
  public ImageView mapImage;
  public Button middleButton;
  public TextView priceText;
  public Button rightButton;
  public TextView roomsText;
  public ImageView thumbnail;
  public TextView titleText;

  public ListingViewHolder4(ListingAdapter5 adapter, View view, int type) {
    super(view);
    this.adapter = adapter;
    if (type == 0) {
      this.cardLayout = (RelativeLayout)view.findViewById(2131363367);
      RelativeLayout layout = this.cardLayout;
      if (layout != null) {
        int height;
        // In grid layout the card is sized to panelHeight, otherwise to screenWidth, with its
        // height set to half the width. A screen width of 1080 gives a 1080 by 540 card.
        if (MainActivityOld.useGridLayout) {
          layout.getLayoutParams().width = MainActivityOld.panelHeight;
          height = MainActivityOld.panelHeight / 2;
        } else {
          layout.getLayoutParams().width = MainActivityOld.screenWidth;
          height = MainActivityOld.screenWidth / 2;
        }

        layout.getLayoutParams().height = height;
      }

      this.thumbnail = (ImageView)view.findViewById(2131363136);
      this.mapImage = (ImageView)view.findViewById(2131362654);
      TextView text = (TextView)view.findViewById(2131361907);
      this.titleText = text;
      text.setTypeface(adapter.activity.boldFont);
      this.icon = (ImageView)view.findViewById(2131362433);
      this.loadingIndicator = (AVLoadingIndicatorView)view.findViewById(2131361943);
      text = (TextView)view.findViewById(2131362499);
      this.detailsText = text;
      text.setTypeface(adapter.activity.regularFont);
      text = (TextView)view.findViewById(2131363123);
      this.priceText = text;
      text.setTypeface(adapter.activity.boldFont);
      text = (TextView)view.findViewById(2131362251);
      this.roomsText = text;
      text.setTypeface(adapter.activity.regularFont);
      // Only card holders listen for taps on the whole row. Footer holders get their button
      // listeners from the adapter at bind time.
      view.setClickable(true);
      view.setOnClickListener(this);
    } else {
      LinearLayout buttonRow = (LinearLayout)view.findViewById(2131362361);
      if (buttonRow != null) {
        // The footer row follows the same width rule as the card but keeps its layout height.
        if (MainActivityOld.useGridLayout) {
          buttonRow.getLayoutParams().width = MainActivityOld.panelHeight;
        } else {
          buttonRow.getLayoutParams().width = MainActivityOld.screenWidth;
        }
      }

      this.rightButton = (Button)view.findViewById(2131361991);
      this.leftButton = (Button)view.findViewById(2131361989);
      this.middleButton = (Button)view.findViewById(2131361990);
      TextView firstLabel = (TextView)view.findViewById(2131363892);
      TextView secondLabel = (TextView)view.findViewById(2131363893);
      this.rightButton.setTypeface(adapter.activity.regularFont);
      this.leftButton.setTypeface(adapter.activity.regularFont);
      this.middleButton.setTypeface(adapter.activity.regularFont);
      firstLabel.setTypeface(adapter.activity.regularFont);
      secondLabel.setTypeface(adapter.activity.regularFont);
    }

  }

  @Override
  public final void onClick(final View view) {
    // Each tap makes a new spring and marks the holder as clicked. Once the spring is set toward
    // 1.0, the tapped view goes to ActionHandler with code 20.
    Spring frame = this.adapter.activity.mapController.createSpring();
    frame.setSpringConfig(this.adapter.activity.mapCameraConfig);
    frame.setEndValue(1.0D);
    this.clicked = true;
    frame.setEndValue(1.0D);
    frame.addListener(new ActionHandler(this, view, 20));
  }
}
