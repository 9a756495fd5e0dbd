/*
 * Turns clicks into actions on a FilterPanelController chosen by the action code. Codes 0 and 1
 * both call onHeaderClick, and 2 toggles expansion. Codes 3 to 6 step the panel's map icon through
 * roomList, or its pin icon through bathList, forward or back and wrapping at the ends. After each
 * step it calls stepImage with 1 for the room list or 2 for the bath list.
 */
package app.search;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.mapui.SearchMapController;
import app.util.ListUtils;

/**
 * Multi-mode image navigation listener. Handles the header and expand
 * actions and next/previous cycling through the panel's two image lists.
 */
public final class ImageNavListener implements View.OnClickListener
{
	public final int action;
	public final FilterPanelController owner;

	public ImageNavListener(FilterPanelController owner, int action)
	{
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		switch (action)
		{
			case 0: owner.onHeaderClick(); break;
			case 1: owner.onHeaderClick(); break;
			case 2: owner.toggleExpanded(); break;
			case 3:
			{
				FilterPanelController o = owner;
				SearchMapController panel = o.panel;
				// Forward step: at the last index (say 2 of 3) it wraps to index 0, otherwise it
				// shows index + 1. An icon not found in the list gives -1, so it moves to index 0.
				if (panel.roomList.indexOf(panel.mapIcon.getDrawable()) == o.panel.roomList.size() - 1)
					panel.mapIcon.setImageDrawable((Drawable) panel.roomList.get(0));
				else
					panel.mapIcon.setImageDrawable((Drawable) panel.roomList.get(panel.roomList.indexOf(panel.mapIcon.getDrawable()) + 1));
				o.stepImage(1);
				break;
			}
			case 4:
			{
				FilterPanelController o = owner;
				SearchMapController panel = o.panel;
				// Backward step: from index 0 it wraps to the end through ListUtils.fromEnd,
				// otherwise it shows index - 1.
				if (panel.roomList.indexOf(panel.mapIcon.getDrawable()) == 0)
					panel.mapIcon.setImageDrawable((Drawable) ListUtils.fromEnd(1, panel.roomList));
				else
					panel.mapIcon.setImageDrawable((Drawable) panel.roomList.get(panel.roomList.indexOf(panel.mapIcon.getDrawable()) - 1));
				o.stepImage(1);
				break;
			}
			case 5:
			{
				FilterPanelController o = owner;
				SearchMapController panel = o.panel;
				if (panel.bathList.indexOf(panel.pinIcon.getDrawable()) == o.panel.bathList.size() - 1)
					panel.pinIcon.setImageDrawable((Drawable) panel.bathList.get(0));
				else
					panel.pinIcon.setImageDrawable((Drawable) panel.bathList.get(panel.bathList.indexOf(panel.pinIcon.getDrawable()) + 1));
				o.stepImage(2);
				break;
			}
			// Reached for action 6 and any other code not matched above, stepping bathList
			// backward.
			default:
			{
				FilterPanelController o = owner;
				SearchMapController panel = o.panel;
				if (panel.bathList.indexOf(panel.pinIcon.getDrawable()) == 0)
					panel.pinIcon.setImageDrawable((Drawable) ListUtils.fromEnd(1, panel.bathList));
				else
					panel.pinIcon.setImageDrawable((Drawable) panel.bathList.get(panel.bathList.indexOf(panel.pinIcon.getDrawable()) - 1));
				o.stepImage(2);
				break;
			}
		}
	}
}
