/*
 * Moves the activity's primary list to the item given by the seek bar position, but only for user
 * drags. The item is placed with an offset from the top that depends on the layout mode.
 */
package app.handlers;

import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import utils.NumberUtils;

import com.velretor.velretor.MainActivityOld;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final MainActivityOld activity;

	public ProgressSeekListener(MainActivityOld act) {
		activity = act;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Example: markerHeight 1200 and screenWidth 1000 give 100 in grid mode. Otherwise, if
			// dpToPx returns 180, the offset is (180 + 200) / 4 = 95.
			int offset = MainActivityOld.useGridLayout? ((MainActivityOld.markerHeight - MainActivityOld.screenWidth) / 2) : ((NumberUtils.dpToPx(activity, 60) + (MainActivityOld.markerHeight - MainActivityOld.screenWidth)) / 4);
			((LinearLayoutManager)activity.primaryList.getLayoutManager()).scrollToPosition(progress);
			((LinearLayoutManager)activity.primaryList.getLayoutManager()).scrollToPositionWithOffset(progress, offset);
		}
	}

	@Override public final void onStartTrackingTouch(SeekBar seekBar) {}
	@Override public final void onStopTrackingTouch(SeekBar seekBar) {}

}
