/*
 * Handles taps on the three buttons of the mode 2 footer row that ListingAdapter5 builds. As with
 * the filter buttons, each tap creates a spring from the activity's map controller with
 * mapCameraConfig and drives it toward 1.0. It also sets one static flag on the adapter class and
 * attaches an ActionHandler that receives the tapped view.
 */
package app.listing3;

import android.view.View;
import com.facebook.rebound.Spring;
import app.search.ActionHandler;

public final class SortClickListener implements View.OnClickListener {
  public final int kind;
  public final ListingAdapter5 adapter;

  public SortClickListener(ListingAdapter5 adapter, final int kind) {
    this.kind = kind;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(final View view) {
    // Kind 0 sets dateFilterApplied and passes code 21, kind 1 sets rentFilterApplied and passes
    // 22, and any other kind sets sortFilterApplied and passes 23.
    switch (this.kind) {
      case 0:
        Spring dateFrame = this.adapter.activity.mapController.createSpring();
        dateFrame.setSpringConfig(this.adapter.activity.mapCameraConfig);
        dateFrame.setEndValue(1.0D);
        ListingAdapter5.dateFilterApplied = true;
        dateFrame.setEndValue(1.0D);
        dateFrame.addListener(new ActionHandler(this, view, 21));
        break;
      case 1:
        Spring rentFrame = this.adapter.activity.mapController.createSpring();
        rentFrame.setSpringConfig(this.adapter.activity.mapCameraConfig);
        rentFrame.setEndValue(1.0D);
        ListingAdapter5.rentFilterApplied = true;
        rentFrame.setEndValue(1.0D);
        rentFrame.addListener(new ActionHandler(this, view, 22));
        break;
      default:
        Spring sortFrame = this.adapter.activity.mapController.createSpring();
        sortFrame.setSpringConfig(this.adapter.activity.mapCameraConfig);
        sortFrame.setEndValue(1.0D);
        ListingAdapter5.sortFilterApplied = true;
        sortFrame.setEndValue(1.0D);
        sortFrame.addListener(new ActionHandler(this, view, 23));
    }

  }
}
