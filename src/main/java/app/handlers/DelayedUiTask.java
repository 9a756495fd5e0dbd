/*
 * Runs one delayed action on a background thread, picked by taskId and applied to target. Most
 * actions wait a fixed time on this thread's own monitor and then post a runnable to the UI thread
 * of an activity reached through target. Ids 5 to 9 scroll a panel into view, and ids 15 and 16
 * clear a pending marker on an adapter. Both fields are set once in the constructor, and run
 * dispatches on taskId. The caller must pair each id with a target of the class that branch casts
 * to; otherwise the cast throws.
 */
package app.handlers;

import app.velretor.api.ActionRunnable;
import app.velretor.api.FavoriteSearchResponseListener;
import app.velretor.poi.MessageBanner;
import app.compose.host.TaskRunnable;
import app.compose.host.UiRunnable;
import favoritesearch.ToggleAllClickListener;
import app.listing2.ListingAdapter;
import app.listing3.ListingAdapter3;
import app.listing3.ListingsAdapter;
import app.listing3.SearchResultAdapter;
import app.map.listeners.MapActionListener;
import app.map.listeners.MapClickListener;
import app.map.listeners.ToggleActionTask;
import app.pricefilter.SearchScreen2;
import app.pricefilter.ResultCallbackReceiver;
import app.pricefilter.SearchScreen;
import app.search.ItemClickListener;
import app.search.filter.SearchPanel;
import app.search.ui.DispatchTask;
import app.valuation.FreeTextHolder;
import app.valuation.LocationStatsPanel;
import app.valuation.PriceMenuView;
import app.valuation.RiskPanel;
import app.valuation.ExpandablePanel;
import app.bvs.BvsDetailHolder;
import app.style.IconStyle;
import app.maps.DelayedRunnable;
import utils.NumberUtils;
import com.velretor.velretor.BuildingDetailsFragment;
import com.velretor.velretor.MainActivityOld;

public final class DelayedUiTask extends Thread {

	/**
	 * Selects the branch in run: 0 to 20 each map to one helper, and any other value takes the
	 * default branch.
	 */
	public final int 		taskId;
	/**
	 * Object the chosen branch casts and reads. The posted runnables receive this task, so they
	 * can read it back through this field.
	 */
	public final Object		target;

	public DelayedUiTask(Object runnable, int id) {
		super();
		this.taskId = id;
		this.target = runnable;
	}

	/**
	 * Id 0: after about 500 ms, posts UiRunnable code 25 on the MainActivityOld that target must
	 * be.
	 */
	private final void postToMainUi() {
		// wait must hold this object's monitor, or it throws IllegalMonitorStateException, hence
		// the synchronized block. An interrupt only ends the delay early; the post below still
		// runs.
		try { synchronized (this) { wait(500); } } catch (InterruptedException e) { }
		((MainActivityOld) target).runOnUiThread(new UiRunnable(this, 25));
	}

	/**
	 * Id 1: after 350 ms, posts DelayedRunnable code 1 through the activity of a SearchPanel
	 * target.
	 */
	private final void postToHostUi() {
		try { synchronized (this) { wait(350); } } catch (InterruptedException e) {}
		((SearchPanel) target).activity.runOnUiThread(new DelayedRunnable(this, 1));
	}

	/**
	 * Ids 2 and 3 take a ResultCallbackReceiver whose owner is a SearchScreen. After 50 ms they
	 * post DelayedRunnable code 11 or 12.
	 */
	private final void postToListUi() {
		try { synchronized (this) { wait(50); } } catch (InterruptedException e) {}
		((SearchScreen) ((ResultCallbackReceiver) target).owner).activity.runOnUiThread(new DelayedRunnable(this, 11));
	}

	private final void postToListUiAlt() {
		try { synchronized (this) { wait(50); } } catch (InterruptedException e) {}
		((SearchScreen) ((ResultCallbackReceiver) target).owner).activity.runOnUiThread(new DelayedRunnable(this, 12));
	}

	/**
	 * Id 4: the longest plain UI delay here, 2500 ms, before DelayedRunnable code 29 goes to the
	 * listener's activity.
	 */
	private final void postToRouteUi() {
		try { synchronized (this) { wait(2500); } } catch (InterruptedException e) {}
		((FavoriteSearchResponseListener) target).activity.runOnUiThread(new DelayedRunnable(this, 29));
	}

	/**
	 * Ids 5 to 9 scroll a panel's card into view on the UI thread, keeping a 5 dp gap above its top
	 * edge. All of them swallow any exception, so a detached or null view only means no scroll happens.
	 */
	private final void scrollFirstPanel() {
		try { synchronized (this) { wait(350); } } catch (InterruptedException e) {}
		try {
			ExpandablePanel holder = (ExpandablePanel)target;
			// The outer try catches a wrong target type or a null activity before anything is
			// posted. The inner one guards the view work that runs later on the UI thread.
			holder.activity.runOnUiThread(() -> {
				try {
					// Example: if the card's top is 400 px and dpToPx returns 15 for 5 dp, the
					// scroll view moves to y = 385.
					holder.presenter.scrollView.smoothScrollTo(0, (holder.root.getTop() - NumberUtils.dpToPx(((ExpandablePanel)target).activity, 5)));
				} catch (Exception e) {}
			});
		} catch (Exception e) {}
	}

	private final void scrollSecondPanel() {
		try { synchronized (this) { wait(350); } } catch (InterruptedException e) {}
		try {
			FreeTextHolder holder = (FreeTextHolder)target;
			holder.activity.runOnUiThread(() -> {
				try {
					((app.velretor.poi.PropertyView) holder.propertyView).scrollView.smoothScrollTo(0, (holder.root.getTop() - NumberUtils.dpToPx(((FreeTextHolder)target).activity, 5)));
				} catch (Exception e) {}
			});
		} catch (Exception e) {}
	}

	private final void scrollThirdPanel() {
		try { synchronized (this) { wait(350); } } catch (InterruptedException e) {}
		try {
			LocationStatsPanel holder = (LocationStatsPanel)target;
			holder.activity.runOnUiThread(() -> {
				try {
					// Unlike the other panels, this one scrolls to livingTimeCard rather than the
					// panel's root view.
					holder.controller.scrollView.smoothScrollTo(0, (holder.livingTimeCard.getTop() - NumberUtils.dpToPx(((LocationStatsPanel)target).activity, 5)));
				} catch (Exception e) {}
			});
		} catch (Exception e) {}
	}

	private final void scrollFourthPanel() {
		try { synchronized (this) { wait(350); } } catch (InterruptedException e) {}
		try {
			RiskPanel holder = (RiskPanel)target;
			holder.activity.runOnUiThread(() -> {
				try {
					holder.presenter.scrollView.smoothScrollTo(0, (holder.root.getTop() - NumberUtils.dpToPx(((RiskPanel)target).activity, 5)));
				} catch (Exception e) {}
			});
		} catch (Exception e) {}
	}

	private final void scrollFifthPanel() {
		try { synchronized (this) { wait(350); } } catch (InterruptedException e) {}
		try {
			PriceMenuView holder = (PriceMenuView)target;
			holder.activity.runOnUiThread(() -> {
				try {
					holder.listingContext.scrollView.smoothScrollTo(0, (holder.rootView.getTop() - NumberUtils.dpToPx(((PriceMenuView)target).activity, 5)));
				} catch (Exception e) {}
			});
		} catch (Exception e) {}
	}

	/**
	 * Id 10: waits 800 ms and posts TaskRunnable code 12 only while the holder still has an
	 * activity. Every exception, including a bad cast, is swallowed, so nothing is posted then.
	 */
	private final void postIfSessionReady() {
		try { synchronized (this) { wait(800); } } catch (InterruptedException e) {}
		try {
			if (((BvsDetailHolder)target).activity != null) {
				((BvsDetailHolder)target).activity.runOnUiThread(new TaskRunnable(this, 12));
			}
		} catch (Exception e) {}
	}

	/**
	 * Id 11: waits 1020 ms before posting ActionRunnable code 16.
	 */
	private final void postToDetailsUi() {
		try { synchronized (this) { wait(1020); } } catch (InterruptedException e) {}
		// A fragment left during the wait has no activity any more: nothing is shown then.
		android.app.Activity activity = ((BuildingDetailsFragment) target).getActivity();
		if (activity != null) activity.runOnUiThread(new ActionRunnable(this, 16));
	}

	/**
	 * Id 12: after 550 ms, posts TaskRunnable code 17 through the MapActionListener's activity.
	 */
	private final void postToFragmentUi() {
		try { synchronized (this) { wait(550); } } catch (InterruptedException e) {}
		((MapActionListener) target).activity.runOnUiThread(new TaskRunnable(this, 17));
	}

	/**
	 * Id 13: prefers the listener's activity and falls back to oldActivity when it is null.
	 */
	private final void postToSecondUi() {
		try { synchronized (this) { wait(550); } } catch (InterruptedException e) {}
		(((MapClickListener) target).activity != null ? (android.app.Activity) ((MapClickListener) target).activity : ((MapClickListener) target).oldActivity).runOnUiThread(new ActionRunnable(this, 17));
	}

	/**
	 * Id 14: waits 1050 ms, then posts ActionRunnable code 19.
	 */
	private final void postToThirdUi() {
		try { synchronized (this) { wait(1050); } } catch (InterruptedException e) {}
		((ToggleActionTask) target).activity.runOnUiThread(new ActionRunnable(this, 19));
	}

	/**
	 * Id 15: sets the adapter's pending field to null after 3500 ms. The wait sits inside the try,
	 * so an interrupt skips the clearing entirely.
	 */
	private final void clearPendingField() {
		try {
			synchronized (this) { wait(3500); }
			((ListingsAdapter) target).pending = null;
		} catch (Exception e) {}
	}

	/**
	 * Id 16: like id 15, but sets pendingId to -1, and an interrupt likewise leaves it unchanged.
	 */
	private final void resetPendingIndex() {
		try {
			synchronized (this) { wait(3500); }
			((ListingAdapter3) target).pendingId = -1;
		} catch (Exception e) {}
	}

	/**
	 * Ids 17 and 18 post ActionRunnable codes 27 and 28 after 50 ms. Id 18 reaches its activity
	 * through owner and then the ItemClickListener's target.
	 */
	private final void postToAdapterUi() {
		try { synchronized (this) { wait(50); } } catch (InterruptedException e) {}
		((SearchResultAdapter) target).activity.runOnUiThread(new ActionRunnable(this, 27));
	}

	private final void postToNestedUi() {
		try { synchronized (this) { wait(50); } } catch (InterruptedException e) {}
		((ListingAdapter) ((ItemClickListener) ((ResultCallbackReceiver) target).owner).target).activity.runOnUiThread(new ActionRunnable(this, 28));
	}

	private final void postRouteUpdate() {

		// shownAtMillis is read before the 3500 ms wait. The runnable therefore gets the value
		// from when this task started, even if the banner changes meanwhile.
		long shownAt = ((MessageBanner) target).shownAtMillis;
		try { synchronized (this) { wait(3500); } } catch (InterruptedException e) {}

		((MessageBanner) target).activity.runOnUiThread(new app.banner.UiRunnable(this, shownAt, 4));
	}

	/**
	 * Id 20: waits 7100 ms, then walks host links down to a MainActivityOld and posts DispatchTask
	 * code 14.
	 */
	private final void postLoginToast() {
		try { synchronized (this) { wait(7100); } } catch (InterruptedException e) {}
		((MainActivityOld) ((SearchScreen2) ((app.listing.ui.ListingAdapter) ((IconStyle) target).host).host).activity).runOnUiThread(new DispatchTask(this, 14));
	}

	@Override
	public final void run() {

		// Every branch both delays and acts on this thread.
		switch (taskId) {
			case 0:
				postToMainUi();
				break;
			case 1:
				postToHostUi();
				break;
			case 2:
				postToListUi();
				break;
			case 3:
				postToListUiAlt();
				break;
			case 4:
				postToRouteUi();
				break;
			case 5:
				scrollFirstPanel();
				break;
			case 6:
				scrollSecondPanel();
				break;
			case 7:
				scrollThirdPanel();
				break;
			case 8:
				scrollFourthPanel();
				break;
			case 9:
				scrollFifthPanel();
				break;
			case 10:
				postIfSessionReady();
				break;
			case 11:
				postToDetailsUi();
				break;
			case 12:
				postToFragmentUi();
				break;
			case 13:
				postToSecondUi();
				break;
			case 14:
				postToThirdUi();
				break;
			case 15:
				clearPendingField();
				break;
			case 16:
				resetPendingIndex();
				break;
			case 17:
				postToAdapterUi();
				break;
			case 18:
				postToNestedUi();
				break;
			case 19:
				postRouteUpdate();
				break;
			case 20:
				postLoginToast();
				break;
			default:
				// Any unlisted id waits 1020 ms and posts DispatchTask code 15, reaching the
				// activity through a chain of casts that starts at target.
				try { synchronized (this) { wait(1020); } } catch (InterruptedException e) {}
				((MainActivityOld) ((SearchScreen2) ((ToggleAllClickListener) ((MapUiTask) target).target).owner.screen).activity).runOnUiThread(new DispatchTask(this, 15));
		}
	}

}
