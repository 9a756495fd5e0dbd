/*
 * Builds listing cards for a search screen and binds score and price data into card views. Every
 * field is typed Object, and each method casts it to the type it needs. populateList treats host
 * as a SearchScreen2 and items as a list, bindPriceData treats host as a PropertyView and items as
 * a RelativeLayout, and letterBitmap reads the same fields as bitmaps. A caller must fill the
 * fields to match the method it calls. After populateList, the view fields hold the views of the
 * last card built.
 */
package app.listing.ui;

import app.velretor.poi.LinkClickListener;
import app.velretor.poi.PropertyView;
import app.cards.ListingItem;
import app.cards.ScoreState;
import app.pricefilter.SearchScreen2;
import app.search.ItemClickListener;
import app.work.RetryTask;

import app.style.IconStyle;

import utils.NumberUtils;

import swipe.animation.SwipeToDeleteTouchListener;

import bvs.BvsClickListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.github.anastr.speedviewlib.Gauge;
import com.github.anastr.speedviewlib.SpeedView;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ListingAdapter {

	public Object host;

	public Object items;
	public Object selectionFlags;

	public Object itemView;

	public Object secondaryView;
	public Object detailsView;
	public Object priceView;

	public Object spinner;
	public Object titleView;

	public Object roomsView;

	public Object primaryView;
	public Object photoView;

	/**
	 * Maps a one-letter grade in either case to the bitmap held in one of the fields. Null is
	 * switched on as an empty string so the switch does not throw, and null or any unlisted letter
	 * returns null. The chosen field must hold a Bitmap at call time or the cast fails.
	 */
	public Bitmap letterBitmap(String grade) {
		switch (grade == null ? "" : grade) {
			case "B":
			case "b":
				return (Bitmap) primaryView;
			case "K":
			case "k":
				return (Bitmap) priceView;
			case "F":
			case "f":
				return (Bitmap) selectionFlags;
			case "C":
			case "c":
				return (Bitmap) secondaryView;
			case "G":
			case "g":
				return (Bitmap) host;
			case "D":
			case "d":
				return (Bitmap) spinner;
			case "I":
			case "i":
				return (Bitmap) titleView;
			case "L":
			case "l":
				return (Bitmap) roomsView;
			case "E":
			case "e":
				return (Bitmap) items;
			case "M":
			case "m":
				return (Bitmap) itemView;
			case "J":
			case "j":
				return (Bitmap) detailsView;
			case "a":
			case "A":
				return (Bitmap) photoView;
			default:
				return null;
		}
	}

	public void populateList(ArrayList<ListingItem> ls) {
		ls.size();
		// Replaces the item list and clears the container, so each call rebuilds every card
		// instead of appending to the old ones.
		this.items = ls;
		SearchScreen2 screen = (SearchScreen2) this.host;
		((ViewGroup) screen.container).removeAllViews();
		LayoutInflater layoutInflater =
				(LayoutInflater) ((MainActivityOld) screen.activity).getSystemService
						(Context.LAYOUT_INFLATER_SERVICE);
		// Starts a fresh flag list that gains one false entry per item in the loop, keeping its
		// indexes aligned with items.
		selectionFlags = new ArrayList<Boolean>();

		for (int i = 0; i < ((List<ListingItem>) items).size(); i++) {
			((List<Boolean>) selectionFlags)
					.add(false);
			this.itemView = layoutInflater.inflate(2131558588, null);
			List<ListingItem> model = (List<ListingItem>) items;

			ArrayList<RelativeLayout> arr = new ArrayList<RelativeLayout>();
			RelativeLayout fg = (RelativeLayout) ((View) this.itemView).findViewById(R.id.cardItem);
			RelativeLayout fgBg = (RelativeLayout) ((View) this.itemView).findViewById(R.id.fab90);
			RelativeLayout fg693 = fg;
			// Card ids are the listing id plus 1500000000, the secondary image gets the bare id,
			// and the spinner gets the id plus 1900000000, so listing 42 yields 1500000042, 42 and
			// 1900000042. Listing ids above 647483647 push the card id past the int range into
			// negative values.
			fg693.setId(model.get(i).id + 1500000000);
			RelativeLayout movingButton = fgBg;
			// The background is 320 dp wide and half that, 160 dp, tall, converted to pixels for
			// the activity's screen density.
			int width = NumberUtils.dpToPx((MainActivityOld) screen.activity, 320);

			int height = NumberUtils.dpToPx((MainActivityOld) screen.activity, 320) / 2;

			movingButton.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

			// Without a photo, the background keeps the drawable from the inflated layout.
			if (((ListingItem) ((List<ListingItem>) this.items).get(i)).photo != null) {
				RelativeLayout fgB = fgBg;
				Bitmap b = ((ListingItem) ((List<ListingItem>) this.items).get(i)).photo;
				Drawable dd = new BitmapDrawable(b);
				fgB.setBackgroundDrawable(dd);
			}

			arr.add(fgBg);
			arr.add(fg);
			// Index 1 is the card and index 0 its background. rr is the card that gets listeners
			// and is added to the container, and pp goes to the background task.
			RelativeLayout rr = arr.get(1);
			RelativeLayout pp = arr.get(0);
			// Each card starts its own thread before the text and icons below are set, so the task
			// can run while the card is still being filled.
			RetryTask taskk = new RetryTask(this, i, pp, 5);
			Thread child = new Thread(taskk);
			child.start();

			// These view fields are overwritten on every pass, so after the loop they refer only
			// to the last card's views.
			photoView = (ImageView) ((View) this.itemView).findViewById(R.id.instant45);

			primaryView = (ImageView) ((View) this.itemView).findViewById(R.id.makerImage);

			titleView = (TextView) ((View) this.itemView).findViewById(R.id.titleIndicator);
			((TextView) this.titleView).setTypeface(((MainActivityOld) screen.activity).semiBoldFont);
			((TextView) this.titleView).setTextColor(Color.WHITE);

			detailsView = (TextView) ((View) this.itemView).findViewById(R.id.textDetailsId);
			((TextView) this.detailsView).setTypeface(((MainActivityOld) screen.activity).robotoLight);
			((TextView) this.detailsView).setTextColor(Color.WHITE);

			spinner = (AVLoadingIndicatorView) ((View) this.itemView).findViewById(R.id.aVLoadingIndicatorView);

			secondaryView = (ImageView) ((View) this.itemView).findViewById(R.id.instant00);

			priceView = (TextView) ((View) this.itemView).findViewById(R.id.priceIndicator);
			((TextView) this.priceView).setTypeface(((MainActivityOld) screen.activity).semiBoldFont);
			((TextView) this.priceView).setTextColor(Color.WHITE);

			roomsView = (TextView) ((View) this.itemView).findViewById(R.id.numberIndicator);
			((TextView) this.roomsView).setTypeface(((MainActivityOld) screen.activity).robotoLight);
			((TextView) this.roomsView).setTextColor(Color.WHITE);

			IconStyle di =
					new IconStyle(this, i, rr);
			// Swipes use the platform touch slop and maximum fling velocity, but a fling must
			// reach sixteen times the platform minimum velocity to count.
			SwipeToDeleteTouchListener touchListener = new SwipeToDeleteTouchListener();
			touchListener.mode = 1;

			ViewConfiguration vc = ViewConfiguration.get(rr.getContext());
			touchListener.touchSlop = vc.getScaledTouchSlop();
			touchListener.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
			touchListener.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
			touchListener.animationDuration = rr.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
			touchListener.view = rr;
			touchListener.item = di;
			rr.setOnTouchListener(touchListener);

			// More than one room picks one string resource, and any other count, 0 included, picks
			// another. For example, 3 rooms in 85 m² gives the street, "85m², 3" and the first
			// string.
			if (((List<ListingItem>) this.items).get(i).rooms > 1) {
				((TextView) this.detailsView).setText(((List<ListingItem>) this.items).get(i).street + " "
						+ ((List<ListingItem>) this.items).get(i).size + "m², " + ((List<ListingItem>) this.items).get(i).rooms
						+ " " + ((MainActivityOld) screen.activity).getString(2131952500));
			} else {
				((TextView) this.detailsView).setText(((List<ListingItem>) this.items).get(i).street + " "
						+ ((List<ListingItem>) this.items).get(i).size + "m², " + ((List<ListingItem>) this.items).get(i).rooms
						+ " " + ((MainActivityOld) screen.activity).getString(2131952497));
			}

			((TextView) this.titleView).setText(((List<ListingItem>) this.items).get(i).title);

			// Exactly one offer uses its own string, while zero offers and two or more offers
			// share the other string.
			if (((List<ListingItem>) this.items).get(i).offers != 1) {
				((TextView) this.roomsView).setText(((List<ListingItem>) this.items).get(i).offers + " "
						+ ((MainActivityOld) screen.activity).getString(2131951852));
			} else {
				((TextView) this.roomsView).setText(((List<ListingItem>) this.items).get(i).offers + " "
						+ ((MainActivityOld) screen.activity).getString(2131951850));
			}

			// German grouping uses dots, so a price of 2500000 shows as "2.500.000 kr".
			String h = ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(((List<ListingItem>) this.items).get(i).price) + " kr";
			((TextView) this.priceView).setText(h);

			// The marker icon is looked up twice and is set only when one exists, but the photo
			// icon below is set even if its lookup returns null.
			if (MainActivityOld.markerIcons.getIcon(((List<ListingItem>) this.items).get(i).propertyType) != null)
				((ImageView) this.primaryView)
						.setImageBitmap(MainActivityOld.markerIcons.getIcon(((List<ListingItem>) this.items).get(i).propertyType));

			((ImageView) this.photoView)
					.setImageBitmap(MainActivityOld.iconSet.getIcon(((List<ListingItem>) this.items).get(i).iconId));

			((ImageView) this.secondaryView).setId(((List<ListingItem>) this.items).get(i).id);

			((AVLoadingIndicatorView) this.spinner).setId(((List<ListingItem>) this.items).get(i).id + 1900000000);

			// Clicks report the card's index in the list, the same index the swipe item holds.
			rr.setOnClickListener(new ItemClickListener(i, 6, this));
			((ViewGroup) screen.container).addView(rr);
		}
	}

	public void bindPriceData(ScoreState b) {
		// A value of -1 in either field hides primaryView and shows secondaryView instead of the
		// numbers.
		if (b.count == -1 || b.value == -1)
		{
			((View) this.primaryView).setVisibility(View.GONE);
			((View) this.secondaryView).setVisibility(View.VISIBLE);
		}
		else {
			((TextView) this.priceView).setText(b.value + "%");
			((TextView) this.detailsView).setText(NumberUtils.formatNumber((int) (Math.round((double) b.count / 1000) * 1000L)));
			// Values are rounded to the nearest thousand before formatting. For example, price
			// 25000 minus count 12400 is 12600, which rounds to 13000. The int cast truncates
			// results beyond the int range.
			String now = NumberUtils.formatNumber((int) (Math.round((double) (((PropertyView) this.host).listing.price - b.count) / 1000) * 1000L));
			((TextView) this.titleView).setText(now);
		}
		((RelativeLayout) this.items).setOnClickListener(new BvsClickListener(this, 2));
	}

	public void bindItem(IconStyle a) {
		// A risk of -1 hides the gauge area. Any other risk is scaled as in EnergyPanel.setGauge,
		// so 4 becomes 40 percent and "Mellem".
		if (a.risk == -1) {
			((View) this.primaryView).setVisibility(View.GONE);
			((View) this.secondaryView).setVisibility(View.VISIBLE);
		} else {
			((View) this.primaryView).setVisibility(View.VISIBLE);
			((View) this.secondaryView).setVisibility(View.GONE);

			// Here photoView must be a SpeedView and titleView a TextView, unlike populateList,
			// which stores an ImageView in photoView.
			Gauge gauge = ((SpeedView) this.photoView);
			TextView label = (TextView) this.titleView;

			double speed = a.risk == 0 ? 0 : a.risk * 10.0d;

			gauge.speedPercentTo((int) speed);

			if (speed <= 33) {
				label.setText("Lav");
			} else if (speed > 33 && speed <= 66) {
				label.setText("Mellem");
			} else {
				label.setText("Høj");
			}
			((TextView) this.roomsView).setOnClickListener(new LinkClickListener(4, this, (String) a.dingeoUrl));
			// The HTML should contain "</span><p>" with text after a ">" before it. Without that,
			// the heading or body is left empty.
			String showHtml = (String) a.explanationHtml;
			// For "<span a>Heading</span><p>Body</p>", the part before the marker splits on ">" to
			// give "Heading", and the part after splits on "<" to give "Body". The heading goes to
			// detailsView and the body to priceView. Only the piece after the first ">" is kept,
			// so a second tag before the heading shows that tag's text instead.
			String[] tmpb = showHtml.split("</span><p>", -1);
			String[] tmp2 = tmpb[0].split(">", -1);
			String tmp3 = tmp2.length > 1 ? tmp2[1] : "";

			String[] tmp4 = tmpb.length > 1 ? tmpb[1].split("<", -1) : new String[] {""};
			String tmp5 = tmp4[0];

			((TextView) this.priceView).setText(tmp5);
			((TextView) this.detailsView).setText(tmp3);
		}
	}

}
