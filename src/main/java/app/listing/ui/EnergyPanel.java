/*
 * Shows three gauge readings from a PrefFlags record, or an empty view when the record has no
 * data. bind chooses which of dataView and emptyView is visible, then passes each value with its
 * gauge and label to setGauge. setGauge scales the value to a percentage and picks a three-level
 * text.
 */
package app.listing.ui;

import app.velretor.poi.LinkClickListener;
import app.velretor.poi.PropertyView;

import data.PrefFlags;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;
import com.github.anastr.speedviewlib.SpeedView;

public final class EnergyPanel {

  public View container;

  public View dataView;
  public View emptyView;

  public SpeedView firstGauge;
  public SpeedView secondGauge;
  public SpeedView thirdGauge;

  public TextView firstLabel;
  public TextView secondLabel;
  public TextView thirdLabel;

  public RelativeLayout bannerLayout;
  public TextView detailLink;

  public MainActivity activity;
  public PropertyView presenter;
  public View root;

  // Helpers
  public static void setGauge(SpeedView gauge, TextView label, int value) {
    // Values 0 to 10 become 0 to 100 percent: 3 gives 30 and "Lav", 5 gives 50 and "Mellem", 7
    // gives 70 and "Høj".
    double speed = value == 0 ? 0 : value * 10.0d;
    gauge.speedPercentTo((int) speed);

    if (speed <= 33) {
      label.setText("Lav");
    } else if (speed > 33 && speed <= 66) {
      label.setText("Mellem");
    } else {
      label.setText("Høj");
    }
  }

  public final void bind(PrefFlags input) {
    // A second value of -1 marks the whole record as empty, whatever first and third hold.
    boolean noData = input.second == -1;

    if (noData) {
      dataView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      dataView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);

      setGauge(firstGauge, firstLabel, input.first);
      setGauge(thirdGauge, thirdLabel, input.third);
      setGauge(secondGauge, secondLabel, input.second);

      detailLink.setOnClickListener(new LinkClickListener(3, this, (String) input.link));
    }
  }

}
