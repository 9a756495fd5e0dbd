/*
 * Click listener that calls the panel's toggleFilterPanel on every click; both switch branches
 * make the same call, so the stored kind does not change the result.
 */
package app.search;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener
{
	public final int kind;
	public final SearchFormController panel;
	
	public ActionClickListener2(final SearchFormController panel, final int kind) {
		this.kind = kind;
		this.panel = panel;
	}
	
	@Override
	public final void onClick(final View view) {
		switch (this.kind) {
			case 0: {
				this.panel.toggleFilterPanel();
				return;
			}
			default: {
				this.panel.toggleFilterPanel();
				return;
			}
		}
	}
}
