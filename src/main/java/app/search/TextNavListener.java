/*
 * Turns clicks into actions on a RangeFilterSection chosen by the action code. Codes 0 and 1 both
 * toggle visibility, and 2 toggles expansion. Codes 3 to 6 move statusLabel through visibleList,
 * or captionText through hiddenList, forward or back with wrap-around, and then call adjustText.
 */
package app.search;

import android.view.View;

import app.mapui.SearchMapController;
import app.util.ListUtils;

/**
 * Multi-mode text navigation listener. Handles the visibility and expand
 * actions and next/previous cycling through the form's two text lists.
 */
public final class TextNavListener implements View.OnClickListener
{
	public final int action;
	public final RangeFilterSection owner;

	public TextNavListener(RangeFilterSection owner, int action)
	{
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		switch (action)
		{
			case 0: owner.toggleVisibility(); break;
			case 1: owner.toggleVisibility(); break;
			case 2: owner.toggleExpand(); break;
			case 3:
			{
				RangeFilterSection o = owner;
				SearchMapController panel = o.form;
				// The label's text is turned into a String before indexOf, so a match needs text
				// equal to a list entry. At the last index, say 4 of 5, it wraps to entry 0. Text
				// found nowhere gives -1 and so shows entry 0.
				if (panel.visibleList.indexOf(panel.statusLabel.getText().toString()) == o.form.visibleList.size() - 1)
					panel.statusLabel.setText((CharSequence) panel.visibleList.get(0));
				else
					panel.statusLabel.setText((CharSequence) panel.visibleList.get(panel.visibleList.indexOf(panel.statusLabel.getText().toString()) + 1));
				// Both status cases pass 1 to adjustText, both caption cases pass 2, whatever
				// the direction.
				o.adjustText(1);
				break;
			}
			case 4:
			{
				RangeFilterSection o = owner;
				SearchMapController panel = o.form;
				// Backward step: from entry 0 it wraps through ListUtils.fromEnd, otherwise it
				// shows the previous entry.
				if (panel.visibleList.indexOf(panel.statusLabel.getText().toString()) == 0)
					panel.statusLabel.setText((CharSequence) ListUtils.fromEnd(1, panel.visibleList));
				else
					panel.statusLabel.setText((CharSequence) panel.visibleList.get(panel.visibleList.indexOf(panel.statusLabel.getText().toString()) - 1));
				o.adjustText(1);
				break;
			}
			case 5:
			{
				RangeFilterSection o = owner;
				SearchMapController panel = o.form;
				if (panel.hiddenList.indexOf(panel.captionText.getText().toString()) == o.form.hiddenList.size() - 1)
					panel.captionText.setText((CharSequence) panel.hiddenList.get(0));
				else
					panel.captionText.setText((CharSequence) panel.hiddenList.get(panel.hiddenList.indexOf(panel.captionText.getText().toString()) + 1));
				o.adjustText(2);
				break;
			}
			// Reached for action 6 and any other code not matched above, stepping hiddenList
			// backward.
			default:
			{
				RangeFilterSection o = owner;
				SearchMapController panel = o.form;
				if (panel.hiddenList.indexOf(panel.captionText.getText().toString()) == 0)
					panel.captionText.setText((CharSequence) ListUtils.fromEnd(1, panel.hiddenList));
				else
					panel.captionText.setText((CharSequence) panel.hiddenList.get(panel.hiddenList.indexOf(panel.captionText.getText().toString()) - 1));
				o.adjustText(2);
				break;
			}
		}
	}
}
