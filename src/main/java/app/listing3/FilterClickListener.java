/*
 * Handles taps on the three buttons of the mode 1 footer row that ListingAdapter5 builds. The kind
 * given at construction picks which static flag on ListingAdapter5 is set and which code is handed
 * to an ActionHandler. Each tap creates a new spring from the activity's map controller, gives it
 * the activity's shared mapCameraConfig, drives it toward 1.0 and attaches the handler along with
 * the tapped view.
 */
package app.listing3;

import android.view.View;
import com.facebook.rebound.Spring;
import app.search.ActionHandler;

public final class FilterClickListener implements View.OnClickListener {
  public final int kind;
  public final ListingAdapter5 adapter;

  public FilterClickListener(ListingAdapter5 adapter, final int kind) {
    this.kind = kind;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(final View view) {
    // Kind 0 sets priceFilterApplied and passes code 17, kind 1 sets roomFilterApplied and passes
    // 18, and any other kind sets areaFilterApplied and passes 19.
    switch (this.kind) {
      case 0:
        Spring priceFrame = this.adapter.activity.mapController.createSpring();
        priceFrame.setSpringConfig(this.adapter.activity.mapCameraConfig);
        priceFrame.setEndValue(1.0D);
        ListingAdapter5.priceFilterApplied = true;
        priceFrame.setEndValue(1.0D);
        priceFrame.addListener(new ActionHandler(this, view, 17));
        break;
      case 1:
        Spring roomFrame = this.adapter.activity.mapController.createSpring();
        roomFrame.setSpringConfig(this.adapter.activity.mapCameraConfig);
        roomFrame.setEndValue(1.0D);
        ListingAdapter5.roomFilterApplied = true;
        roomFrame.setEndValue(1.0D);
        roomFrame.addListener(new ActionHandler(this, view, 18));
        break;
      default:
        Spring areaFrame = this.adapter.activity.mapController.createSpring();
        areaFrame.setSpringConfig(this.adapter.activity.mapCameraConfig);
        areaFrame.setEndValue(1.0D);
        ListingAdapter5.areaFilterApplied = true;
        areaFrame.setEndValue(1.0D);
        areaFrame.addListener(new ActionHandler(this, view, 19));
    }

  }
}
