/*
 * Receives the answers of many background requests through one object: `target` is the receiver
 * the answer is handed to, and `kind` picks the branch inside onResponse, onComplete and
 * onSuccess(String). Most data methods cast `target` to one panel type and return early when its
 * activity is gone. They then store the answer in MainActivity.globalVariables, next to the
 * listing's estateId or address key, and call the panel's bind method, so a later screen can reuse
 * the cached answer. Other paths parse JSON into models, draw a price timeline and a vote bar
 * chart, rate the spread of several valuations, and turn a messaging registration bundle into a
 * token. The caller must pair the target type with the method it calls, because every method casts
 * `target` without checking it.
 */
package app.velretor.api

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.velretor.velretor.MainActivity
import com.velretor.velretor.R
import com.bumptech.glide.Priority
import com.github.anastr.speedviewlib.SpeedView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import app.velretor.poi.ActionClickListener
import app.velretor.poi.PropertyCardHolder as AgentLinkSection
import app.velretor.poi.ImageLoadListener
import app.velretor.poi.LinkClickListener
import app.velretor.poi.ListingViewHolder
import app.velretor.poi.MapScreen
import app.velretor.poi.MapTogglePanel
import app.estate.poi.PriceStatsHolder as PropertyHost
import app.velretor.poi.PropertyInfoSection
import app.velretor.poi.PropertyView as PropertyScreen
import app.bvs.BvsDetailHolder
import app.callbacks.RegistryListener
import app.cards.AreaStats
import app.cards.ListingDetails
import app.cards.AverageValuation
import app.cards.FeedbackModel
import app.cards.PlayerRecord
import app.cards.ScoreState
import app.cards.SettingsState
import app.cards.SoldProperty
import app.cards.TimelineEvent
import app.delegate.UserInfo
import app.district.DistrictContextHolder
import app.district.MapController
import app.election.ContextHolder as ElectionPanel
import app.electiondata.ElectionData
import app.property.RangeFilter
import app.filter.RangeFilterClickListener
import utils.NumberUtils
import app.graphics.PriceInfo
import app.style.IconStyle
import app.images.ImageLoader
import app.listing.ui.EnergyPanel
import app.listing.ui.ListingAdapter
import text.StringUtils
import app.messaging.MessagingHelper
import network.ResourceFactory as ResponseListener
import app.pricefilter.PriceRangePanel as OfferPanel
import app.registry.ListenerRegistry
import app.search.YearRangeController
import app.search.ui.CacheStrategy
import app.share.FilterRow
import app.share.IntentReporter
import app.share.PendingResult
import app.share.TopicSyncer
import app.listing2.ListingHolder as SoldPropertiesPanel
import data.PrefFlags as StatusInfo
import app.util.PartyValueFormatter
import retry.RetryPolicy
import model.GlobalVariables
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ScheduledFuture

/**
 * `target` is never null-checked or type-checked here; each method casts it to the single type its
 * callback path expects, so a handler built for one path throws ClassCastException if used on
 * another.
 */
class ResultHandler(@JvmField val target: Any, val kind: Int) : ResponseListener, StringCallback, SearchCallback,
	UserInfoCallback, StatsCallback, OnSuccessListener<Any?>, Continuation<Any?, Any?>, OnCompleteListener<Any?>,
	FeedbackCallback, AreaStatsCallback {

	/**
	 * None of the kind-switched `when` blocks below matches 29 explicitly, so any kind-switched
	 * call on such a handler takes their else branches.
	 */
	constructor(listener: RegistryListener) : this(listener, 29)

	/**
	 * Stores the agent data on the listing and wires the agent card to ActionClickListener kind 4.
	 * With a null activity nothing changes, and the card keeps any listener it already had.
	 */
	override fun onUserInfo(userInfo: UserInfo) {
		val holder: ListingViewHolder = this.target as ListingViewHolder
		if (holder.activity != null) {
			holder.screen.property.userData = userInfo
			holder.actionButton.setOnClickListener(ActionClickListener(holder, 4))
		}
	}

	// Removes the first registered occurrence of this handler's listener.
	fun removeListener() {
		val callback = this.target
		// The whole copy-and-replace runs under ListenerRegistry.lock, so code that also locks it
		// sees either the old list or the new one, never a half-built list.
		synchronized(ListenerRegistry.lock) {
			val listeners = ListenerRegistry.listeners
			// Builds a new list instead of removing in place, so anyone still iterating the old
			// list reference is not disturbed.
			val list = ArrayList<Any?>()
			var first = true
			for (next in listeners) {
				// Matching uses equals through `==`; for listeners [a, b, a] with target a the
				// result is [b, a], and a target that is absent leaves an unchanged copy.
				if (first && next == callback) {
					first = false
				} else {
					list.add(next)
				}
			}
			ListenerRegistry.listeners = list
		}
	}

	/**
	 * Caches the municipality facts with the listing's estateId, then shows them; a null model is
	 * stored and passed on as is.
	 */
	override fun onFeedbackSent(feedback: FeedbackModel?) {
		val controller = this.target as MapController
		val mainActivity = controller.activity as MainActivity
		val variables: GlobalVariables = mainActivity.globalVariables
		variables.feedbackCount = controller.propertyView.listing.estateId
		variables.storageService = feedback
		controller.bindFeedback(feedback)
	}

	/**
	 * Same cache-then-bind pattern for agent statistics, keyed by the estateId of the screen the
	 * adapter holds.
	 */
	override fun onAgentStats(scoreState: ScoreState?) {
		val adapter = this.target as ListingAdapter
		val mainActivity = adapter.activity as MainActivity
		mainActivity.globalVariables.coinCount = (adapter.screen as PropertyScreen).property.estateId
		mainActivity.globalVariables.syncService = scoreState
		adapter.displayScore(scoreState)
	}

	/**
	 * Logs one of two analytics events depending on isValuation, but only when both an analytics
	 * holder and an analytics user exist. It then swaps the form for the confirmation and wires
	 * the close button.
	 */
	fun showSubmitted() {
		val filter = this.target as RangeFilter
		val activity = filter.activity
		if (filter.isValuation) {
			val analyticsHolder = activity.analyticsHolder
			if (analyticsHolder != null && activity.analyticsUser != null) {
				(analyticsHolder.analytics as FirebaseAnalytics).logEvent("BVS_PM_vurdering_sendt", null)
			}
		} else {
			val analyticsHolder = activity.analyticsHolder
			if (analyticsHolder != null && activity.analyticsUser != null) {
				(analyticsHolder.analytics as FirebaseAnalytics).logEvent("BVS_PM_fremvisning_sendt", null)
			}
		}
		// Hiding the form before showing the sent layout keeps only one of the two on screen.
		filter.formLayout.visibility = View.GONE
		filter.sentLayout.visibility = View.VISIBLE
		filter.closeButton.setOnClickListener(RangeFilterClickListener(filter, 3))
	}

	/** The days-for-sale answer (ResponseHandler kind 26) reaches the same tile as onSearchResults. */
	override fun onAreaStatsLoaded(stats: AreaStats) {
		onSearchResults(stats)
	}

	/**
	 * Unlike the other cache steps, the area statistics are stored without a listing key, so the
	 * cached value is simply the latest answer.
	 */
	override fun onSearchResults(areaStats: AreaStats) {
		val host = this.target as PropertyHost
		val mainActivity: MainActivity = host.activity as MainActivity
		mainActivity.globalVariables.eventBus = areaStats
		host.bindStats(areaStats)
	}

	/**
	 * Caches the loan answer under the listing's address key and shows it; with no activity the
	 * answer is dropped.
	 */
	fun applyLoanResult(loan: IconStyle) {
		val adapter = this.target as ListingAdapter
		val mainActivity: MainActivity? = adapter.activity as MainActivity?
		if (mainActivity != null) {
			mainActivity.globalVariables.languageCode = (adapter.screen as PropertyScreen).property.key
			mainActivity.globalVariables.clock = loan
			adapter.displayLoan(loan)
		}
	}

	/**
	 * The elvis return skips caching and binding when the panel has no activity.
	 */
	fun applyStatus(status: StatusInfo?) {
		val panel = this.target as EnergyPanel
		val activity: MainActivity = panel.activity ?: return
		activity.globalVariables.userToken = panel.screen.property.key
		activity.globalVariables.analytics = status
		panel.bind(status)
	}

	/**
	 * Writes the property value and the land value, then sizes the container by whether a value
	 * exists: 71 dp with a not-available message when propertyValue is 0, otherwise 110 dp.
	 */
	fun updateValuation(valuation: RetryPolicy) {
		val row = this.target as FilterRow
		val mainActivity: MainActivity? = row.activity as MainActivity?
		if (mainActivity != null) {
			// German number format groups thousands with dots, so 2500000 becomes "2.500.000"
			// before " kr." is appended.
			val decimalFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.GERMAN) as DecimalFormat
			(row.valueText as TextView).text = decimalFormat.format(valuation.propertyValue) + " kr."
			(row.landValueText as TextView).text = "Grundværdi: " + decimalFormat.format(valuation.landValue) + " kr."
			val container = row.container as View
			// The land-value line is written first and then overwritten here when the value is 0;
			// the value text is cleared so no "0 kr." remains.
			if (valuation.propertyValue == 0) {
				(row.landValueText as TextView).text = "Vurderingen er ikke tilgængelig"
				(row.landValueText as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
				val layoutParams = container.layoutParams as LinearLayout.LayoutParams
				layoutParams.height = NumberUtils.dpToPx(mainActivity, 71)
				container.layoutParams = layoutParams
				(row.valueText as TextView).text = ""
				return
			}
			(row.landValueText as TextView).textSize = 12f
			val layoutParams2 = container.layoutParams as LinearLayout.LayoutParams
			layoutParams2.height = NumberUtils.dpToPx(mainActivity, 110)
			container.layoutParams = layoutParams2
		}
	}

	/**
	 * Compares the property's square-metre price with the area's and drives a gauge and a
	 * three-step level label from the percent difference.
	 */
	fun updatePercentIndicator(priceInfo: PriceInfo) {
		val section = this.target as PropertyInfoSection
		val mainActivity: MainActivity? = section.activity as MainActivity?
		if (mainActivity != null) {
			// A zero area price means no data: both price texts show the no-data string, the gauge
			// drops to 0 and the coloured indicator is hidden.
			if (priceInfo.areaPrice == 0) {
				(section.comparisonPriceView as TextView).text = mainActivity.getString(R.string.sqm_no_data)
				(section.areaPriceView as TextView).text = mainActivity.getString(R.string.sqm_no_data)
				(section.speedometer as SpeedView).speedPercentTo(0)
				(section.indicatorBackground as RelativeLayout).visibility = View.GONE
				return
			}
			(section.comparisonPriceView as TextView).text = NumberUtils.formatPrice(priceInfo.comparisonPrice) + "/m²"
			(section.areaPriceView as TextView).text = NumberUtils.formatPrice(priceInfo.areaPrice) + "/m²"
			// For property 30000 and area 25000 the difference is 5000.0; times 100 is 500000, and
			// integer division by 25000 gives 20, truncated toward zero.
			val difference = (priceInfo.propertyPrice - priceInfo.areaPrice).toDouble()
			var i = 0
			if (priceInfo.areaPrice != 0) {
				i = difference.times(100.0).toInt().div(priceInfo.areaPrice)
			}
			(section.percentView as TextView).text = "$i%"
			// The sign of the percentage alone picks the indicator background, so exactly 0% gets
			// the same drawable as a positive difference.
			if (i < 0) {
				ImageLoader.setBackground(mainActivity, 2131231000, section.indicatorBackground as RelativeLayout)
			} else {
				ImageLoader.setBackground(mainActivity, 2131231001, section.indicatorBackground as RelativeLayout)
			}
			// Centres the gauge on 50, so -100% maps to 0 and +100% to 100; 20% gives 20/2+50 =
			// 60, and -7% gives -3+50 = 47 because integer division truncates.
			val gaugePercent = (i / 2) + 50
			(section.speedometer as SpeedView).speedPercentTo(gaugePercent)
			// Because of the halving, percentages of -34 and below read "Lav", -33 to 33 read
			// "Mellem", and 34 and above read "Høj".
			when {
				gaugePercent <= 33 -> {
					(section.levelView as TextView).text = "Lav"
				}
				gaugePercent <= 66 -> {
					(section.levelView as TextView).text = "Mellem"
				}
				else -> {
					(section.levelView as TextView).text = "Høj"
				}
			}
		}
	}

	/**
	 * Inflates one row per event in list order and appends it to the helper's container. Events of
	 * any other type add no row, and every element must be a TimelineEvent or the cast throws.
	 */
	fun populateTimeline(events: ArrayList<*>) {
		val helper = this.target as MessagingHelper
		var i = 0
		while (i < events.size) {
			val event = events[i] as TimelineEvent
			val container = helper.container as LinearLayout
			val mainActivity = helper.activity as MainActivity
			val price = event.price
			val date = event.date
			// The rise/drop branch chooses its look from the computed prices, not from the type
			// string.
			if (event.type == "rise" || event.type == "drop") {
				val inflate = mainActivity.layoutInflater.inflate(2131558476, null)
				val priceView: TextView = inflate.findViewById(R.id.listingPrice)
				val dateView: TextView = inflate.findViewById(R.id.mapListingAddress)
				val descriptionView: TextView = inflate.findViewById(R.id.mapListingPriceSize)
				val iconView: ImageView = inflate.findViewById(R.id.iconPriceChange)
				val iconBackground: RelativeLayout = inflate.findViewById(R.id.icon_background)
				val percentView: TextView = inflate.findViewById(R.id.percent)
				// The change is subtracted from the current price to get the earlier price: price
				// 2000000 with change -100000 gives 2100000.
				val previousPrice = (price - event.change).toInt()
				// Splitting on "T" keeps only the date part of an ISO timestamp such as
				// "YYYY-MM-DDThh:mm:ss".
				val day = date.split("T")[0]
				var difference = previousPrice - price
				// Continuing that example, the difference is 100000 and round(100000*100/2100000)
				// = round(4.76) = 5, shown as "-5%" with a drop description.
				var percent = Math.round(difference * 100.0 / previousPrice).toInt()
				if (previousPrice > price) {
					iconView.setImageResource(2131231343)
					iconView.setColorFilter(mainActivity.resources.getColor(2131100487))
					priceView.text = NumberUtils.formatPrice(price)
					descriptionView.text = "Prisfald: -" + NumberUtils.formatPrice(difference)
					iconBackground.background = mainActivity.resources.getDrawable(2131231001)
					percentView.text = "-$percent%"
				} else {
					// On a rise both numbers come out negative (2100000 after 2000000 gives
					// -100000 and -5), so they are flipped for display as "+100000" and "5%"; an
					// unchanged price lands here with 0.
					if (percent < 0) {
						percent *= -1
					}
					if (difference < 0) {
						difference *= -1
					}
					iconView.setImageResource(2131231344)
					iconView.setColorFilter(mainActivity.resources.getColor(2131100488))
					priceView.text = NumberUtils.formatPrice(price)
					iconBackground.background = mainActivity.resources.getDrawable(2131231000)
					descriptionView.text = "Prisstigning: +" + NumberUtils.formatPrice(difference)
					percentView.text = "$percent%"
				}
				// The second dash-separated field picks a month abbreviation; an unrecognised
				// field falls back to "Jan".
				val monthNumber = day.split("-")[1]
				var month = ""
				month = when (monthNumber) {
					"01" -> "Jan"
					"02" -> "Feb"
					"03" -> "Mar"
					"04" -> "Apr"
					"05" -> "Maj"
					"06" -> "Jun"
					"07" -> "Jul"
					"08" -> "Aug"
					"09" -> "Sep"
					"10" -> "Okt"
					"11" -> "Nov"
					"12" -> "Dec"
					else -> "Jan"
				}
				// The label is the month abbreviation and the year, e.g. "Okt. YYYY"; the day is
				// dropped.
				dateView.text = month + ". " + day.split("-")[0]
				// Only price-change rows make the icon background visible; sold, announced and
				// pulled rows keep the layout's default.
				iconBackground.visibility = View.VISIBLE
				container.addView(inflate)
			} else if (event.type == "sold") {
				val inflate = mainActivity.layoutInflater.inflate(2131558476, null)
				val priceView: TextView = inflate.findViewById(R.id.listingPrice)
				val dateView: TextView = inflate.findViewById(R.id.mapListingAddress)
				val descriptionView: TextView = inflate.findViewById(R.id.mapListingPriceSize)
				val iconView: ImageView = inflate.findViewById(R.id.iconPriceChange)
				val iconBackground: RelativeLayout = inflate.findViewById(R.id.icon_background)
				val percentView: TextView = inflate.findViewById(R.id.percent)
				val day = date.split("T")[0]
				descriptionView.text = mainActivity.getString(R.string.sold_time_axis)
				priceView.text = NumberUtils.formatPrice(price)
				val monthNumber: String = day.split("-")[1]
				var month = ""
				month = when (monthNumber) {
					"01" -> "Jan"
					"02" -> "Feb"
					"03" -> "Mar"
					"04" -> "Apr"
					"05" -> "Maj"
					"06" -> "Jun"
					"07" -> "Jul"
					"08" -> "Aug"
					"09" -> "Sep"
					"10" -> "Okt"
					"11" -> "Nov"
					"12" -> "Dec"
					else -> "Jan"
				}
				dateView.text = month + ". " + day.split("-")[0]
				iconView.setImageResource(2131231414)
				container.addView(inflate)
			} else if (event.type == "announced") {
				val inflate = mainActivity.layoutInflater.inflate(2131558476, null)
				val priceView: TextView = inflate.findViewById(R.id.listingPrice)
				val dateView: TextView = inflate.findViewById(R.id.mapListingAddress)
				val descriptionView: TextView = inflate.findViewById(R.id.mapListingPriceSize)
				val iconView: ImageView = inflate.findViewById(R.id.iconPriceChange)
				val iconBackground: RelativeLayout = inflate.findViewById(R.id.icon_background)
				val percentView: TextView = inflate.findViewById(R.id.percent)
				val day = date.split("T")[0]
				descriptionView.text = mainActivity.getString(R.string.announced_time_axis)
				priceView.text = NumberUtils.formatPrice(price)
				val monthNumber: String = day.split("-")[1]
				var month = ""
				month = when (monthNumber) {
					"01" -> "Jan"
					"02" -> "Feb"
					"03" -> "Mar"
					"04" -> "Apr"
					"05" -> "Maj"
					"06" -> "Jun"
					"07" -> "Jul"
					"08" -> "Aug"
					"09" -> "Sep"
					"10" -> "Okt"
					"11" -> "Nov"
					"12" -> "Dec"
					else -> "Jan"
				}
				dateView.text = month + ". " + day.split("-")[0]
				iconView.setImageResource(2131231434)
				iconView.setColorFilter(mainActivity.resources.getColor(2131100488))
				container.addView(inflate)
			} else if (event.type == "pulled") {
				val inflate = mainActivity.layoutInflater.inflate(2131558476, null)
				val priceView: TextView = inflate.findViewById(R.id.listingPrice)
				val dateView: TextView = inflate.findViewById(R.id.mapListingAddress)
				val descriptionView: TextView = inflate.findViewById(R.id.mapListingPriceSize)
				val iconView: ImageView = inflate.findViewById(R.id.iconPriceChange)
				val iconBackground: RelativeLayout = inflate.findViewById(R.id.icon_background)
				val percentView: TextView = inflate.findViewById(R.id.percent)
				val day = date.split("T")[0]
				descriptionView.text = mainActivity.getString(R.string.pulled_time_axis)
				priceView.text = NumberUtils.formatPrice(price)
				val monthNumber: String = day.split("-")[1]
				var month = ""
				month = when (monthNumber) {
					"01" -> "Jan"
					"02" -> "Feb"
					"03" -> "Mar"
					"04" -> "Apr"
					"05" -> "Maj"
					"06" -> "Jun"
					"07" -> "Jul"
					"08" -> "Aug"
					"09" -> "Sep"
					"10" -> "Okt"
					"11" -> "Nov"
					"12" -> "Dec"
					else -> "Jan"
				}
				dateView.text = month + ". " + day.split("-")[0]
				iconView.setImageResource(2131231377)
				iconView.setColorFilter(mainActivity.resources.getColor(2131100515))
				container.addView(inflate)
			}
			i++
		}
	}

	/**
	 * Parses a network answer according to `kind`: 0 municipality JSON, 1 a sales array, 2 a
	 * quoted string, and any other kind a comparison JSON.
	 */
	override fun onResponse(response: Any?) {
		when (kind) {
			0 -> {
				val callback = this.target as FeedbackCallback
				val jSONObject = response as JSONObject
				try {
					// Every getter throws JSONException for a missing or mistyped key, which
					// aborts the parse so the callback is never called.
					val string = jSONObject.getString("municipalityName")
					val int = jSONObject.getInt("citizens")
					val double = jSONObject.getDouble("landTaxPercentage").toFloat()
					val int2 = jSONObject.getInt("schools")
					val double2 = jSONObject.getDouble("municipalityTax").toFloat()
					val double3 = jSONObject.getDouble("propertyTax").toFloat()
					val double4 = jSONObject.getDouble("landTaxAmount").toFloat()
					// nameAndId is read only so that a missing key fails the parse; its value is
					// not used.
					jSONObject.getString("nameAndId")
					val feedback = FeedbackModel()
					feedback.municipalityName = string
					feedback.citizens = int
					feedback.landTaxPercentage = double
					feedback.schools = int2
					feedback.municipalityTax = double2
					feedback.propertyTax = double3
					feedback.landTaxAmount = double4
					callback.onFeedbackSent(feedback)
				} catch (e2: JSONException) {
					e2.printStackTrace()
				}
			}
			1 -> {
				// Here the target is another ResultHandler whose own target is the sold-properties
				// panel.
				val resultHandler = this.target as ResultHandler
				val jSONArray = response as JSONArray
				try {
					val arrayList = ArrayList<SoldProperty>()
					for (i2 in 0 until jSONArray.length()) {
						val jSONObject2 = jSONArray.getJSONObject(i2)
						// ejdId is read only to require it; one element missing any field drops
						// the whole list.
						jSONObject2.getInt("ejdId")
						val address = jSONObject2.getString("address")
						val size = jSONObject2.getInt("size")
						val rooms = jSONObject2.getInt("rooms")
						// The sale date keeps only the part before "T".
						val dateOfSale = jSONObject2.getString("dateOfSale").split("T")[0]
						val askingPrice = jSONObject2.getInt("askingPrice")
						val salesPrice = jSONObject2.getInt("salesPrice")
						val soldProperty = SoldProperty()
						soldProperty.address = address
						soldProperty.size = size
						soldProperty.rooms = rooms
						soldProperty.dateOfSale = dateOfSale
						soldProperty.askingPrice = askingPrice
						soldProperty.salesPrice = salesPrice
						arrayList.add(soldProperty)
					}
					val panel = resultHandler.target as SoldPropertiesPanel
					val mainActivity: MainActivity = panel.activity as MainActivity
					// The list is cached under the listing's estateId before the rows are built.
					mainActivity.globalVariables.bestStage = panel.propertyView.listing.estateId
					mainActivity.globalVariables.history = arrayList
					panel.populateRows(arrayList)
				} catch (e3: JSONException) {
					e3.printStackTrace()
				}
			}
			2 -> {
				// Removes every double quote, so a JSON string body "\"42\"" reaches the callback
				// as 42.
				val string3 = (response as String).replace("\"", "")
				(this.target as StringCallback).onSuccess(string3)
			}
			else -> {
				// Only index and percentString are kept; the other three numbers must still be
				// present, or the parse falls into the catch.
				val callback: SearchModelCallback = this.target as SearchModelCallback
				val jSONObject4 = response as JSONObject
				try {
					val index = jSONObject4.getInt("index")
					jSONObject4.getInt("squaremeterPrice")
					jSONObject4.getInt("squaremeterPriceArea")
					jSONObject4.getInt("difference")
					val percentString = jSONObject4.getString("percentString")
					val result = YearRangeController()
					result.index = index
					result.percentString = percentString
					callback.onSearchModel(result)
				} catch (e4: JSONException) {
					e4.printStackTrace()
					// Unlike kinds 0 and 1, a parse failure still calls the callback, with a
					// YearRangeController built from 9 and false.
					callback.onSearchModel(YearRangeController(
						9,
						false
					))
				}
			}
		}
	}

	/**
	 * An empty url means no data and shows the placeholder view; otherwise the results layout
	 * appears and a static bar chart is built from the JSON.
	 */
	fun showElectionResults(data: ElectionData) {
		val panel = this.target as ElectionPanel
		if (panel.activity != null) {
			if ((data.url as String) == "") {
				panel.resultsLayout.visibility = View.GONE
				panel.noDataView.visibility = View.VISIBLE
				return
			}
			panel.resultsLayout.visibility = View.VISIBLE
			panel.noDataView.visibility = View.GONE
			// 38 colours for 38 bars, applied in order: each group of three is a strong colour, a
			// lighter one and a white spacer, and the last party has no spacer.
			val colors = intArrayOf(
				Color.parseColor("#e32f3b"), Color.parseColor("#E54F5A"), Color.parseColor("#ffffff"),
				Color.parseColor("#0F84BB"), Color.parseColor("#409ACA"), Color.parseColor("#ffffff"),
				Color.parseColor("#eac73e"), Color.parseColor("#f2d56f"), Color.parseColor("#ffffff"),
				Color.parseColor("#592166"), Color.parseColor("#924ea3"), Color.parseColor("#ffffff"),
				Color.parseColor("#9C1D2A"), Color.parseColor("#B04B53"), Color.parseColor("#ffffff"),
				Color.parseColor("#e6801a"), Color.parseColor("#ed9742"), Color.parseColor("#ffffff"),
				Color.parseColor("#0F854B"), Color.parseColor("#3D9A67"), Color.parseColor("#ffffff"),
				Color.parseColor("#5AFF5A"), Color.parseColor("#ACFFAC"), Color.parseColor("#ffffff"),
				Color.parseColor("#127b7f"), Color.parseColor("#15888c"), Color.parseColor("#ffffff"),
				Color.parseColor("#3fb2be"), Color.parseColor("#52bfc9"), Color.parseColor("#ffffff"),
				Color.parseColor("#998f4d"), Color.parseColor("#b2a863"), Color.parseColor("#ffffff"),
				Color.parseColor("#8b8474"), Color.parseColor("#99907e"), Color.parseColor("#ffffff"),
				Color.parseColor("#6C8BB8"), Color.parseColor("#7999c6")
			)
			// Any exception thrown while building the chart is caught and ignored, so setup stops
			// wherever it failed.
			try {
				val results = data.data as JSONObject
				// Each local bar is the party's votes as a percent of votes cast, e.g. 1200 of
				// 4800 gives 25.0.
				val votesCast = results.getDouble("fv2019Afgivne")
				val partyA = results.getDouble("fv2019A")
				val partyV = results.getDouble("fv2019V")
				val partyO = results.getDouble("fv2019O")
				val partyB = results.getDouble("fv2019B")
				val partyF = results.getDouble("fv2019F")
				val partyOe = results.getDouble("fv2019oe")
				val partyC = results.getDouble("fv2019C")
				val partyAa = results.getDouble("fv2019aa")
				val partyD = results.getDouble("fv2019D")
				val partyI = results.getDouble("fv2019I")
				val partyP = results.getDouble("fv2019P")
				val partyK = results.getDouble("fv2019K")
				val partyE = results.getDouble("fv2019E")
				// Each party gets its local share, a fixed reference share and an empty spacer bar.
				val entries = ArrayList<BarEntry>()
				entries.add(BarEntry(0.0f, (partyA * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(1.0f, 25.9f))
				entries.add(BarEntry(2.0f, 0.0f))
				entries.add(BarEntry(3.0f, (partyV * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(4.0f, 23.4f))
				entries.add(BarEntry(5.0f, 0.0f))
				entries.add(BarEntry(6.0f, (partyO * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(7.0f, 8.7f))
				entries.add(BarEntry(8.0f, 0.0f))
				entries.add(BarEntry(9.0f, (partyB * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(10.0f, 8.6f))
				entries.add(BarEntry(11.0f, 0.0f))
				entries.add(BarEntry(12.0f, (partyF * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(13.0f, 7.7f))
				entries.add(BarEntry(14.0f, 0.0f))
				entries.add(BarEntry(15.0f, (partyOe * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(16.0f, 6.9f))
				entries.add(BarEntry(17.0f, 0.0f))
				entries.add(BarEntry(18.0f, (partyC * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(19.0f, 6.6f))
				entries.add(BarEntry(20.0f, 0.0f))
				entries.add(BarEntry(21.0f, (partyAa * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(22.0f, 3.0f))
				entries.add(BarEntry(23.0f, 0.0f))
				entries.add(BarEntry(24.0f, (partyD * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(25.0f, 2.4f))
				entries.add(BarEntry(26.0f, 0.0f))
				entries.add(BarEntry(27.0f, (partyI * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(28.0f, 2.3f))
				entries.add(BarEntry(29.0f, 0.0f))
				entries.add(BarEntry(30.0f, (partyP * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(31.0f, 1.8f))
				entries.add(BarEntry(32.0f, 0.0f))
				entries.add(BarEntry(33.0f, (partyK * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(34.0f, 1.7f))
				entries.add(BarEntry(35.0f, 0.0f))
				entries.add(BarEntry(36.0f, (partyE * 100.0 / votesCast).toFloat()))
				entries.add(BarEntry(37.0f, 0.8f))
				// The empty label suits the disabled legend.
				val set = BarDataSet(entries, "")
				set.setColors(*colors)
				val barData = BarData(set)
				val formatter = PartyValueFormatter()
				// Everything below makes the chart read-only: no scaling, pinch or double-tap
				// zoom, touch or click listeners, legend or description.
				panel.chart.setData(barData)
				panel.chart.setScaleXEnabled(false)
				panel.chart.setScaleYEnabled(false)
				panel.chart.setScaleEnabled(false)
				panel.chart.legend.setEnabled(false)
				panel.chart.axisLeft.setDrawGridLines(false)
				panel.chart.axisLeft.setAxisMinimum(0.0f)
				panel.chart.axisRight.setAxisMinimum(0.0f)
				// A maximum of 0 visible values means no value labels are drawn above the bars.
				panel.chart.setMaxVisibleValueCount(0)
				panel.chart.setOnChartValueSelectedListener(null)
				panel.chart.setOnClickListener(null)
				panel.chart.setOnChartValueSelectedListener(null)
				panel.chart.setOnTouchListener(null)
				panel.chart.setPinchZoom(false)
				panel.chart.setDoubleTapToZoomEnabled(false)
				panel.chart.setFitBars(true)
				// Granularity 1 with 25 forced labels keeps the x labels on whole bar positions;
				// PartyValueFormatter turns each position into its label text.
				panel.chart.xAxis.setLabelRotationAngle(-75.0f)
				panel.chart.xAxis.setGranularityEnabled(true)
				panel.chart.xAxis.setLabelCount(25, true)
				panel.chart.xAxis.setGranularity(1.0f)
				panel.chart.xAxis.setValueFormatter(formatter)
				panel.chart.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
				panel.chart.setClickable(false)
				panel.chart.setDrawBarShadow(false)
				panel.chart.description.setEnabled(false)
				// The inner try means a missing logoUrl only skips the logo; the chart and source
				// link are still set up.
				try {
					val logoUrl = results.getString("logoUrl")
					// The logo work runs on a new thread, through DispatchRunnable kind 3, so it
					// stays off the calling thread.
					Thread(DispatchRunnable(3, panel, logoUrl)).start()
				} catch (e: JSONException) {
					e.printStackTrace()
				}
				// In the regex the `?` makes the slash optional, so the cut falls at the first
				// "utm", and a slash directly before it is cut away too.
				val link = (data.url as String).split(Regex("/?utm"))[0]
				panel.sourceLink.setOnClickListener(LinkClickListener(1, panel, link))
			} catch (e: Exception) {
			}
		}
	}

	/**
	 * Collects the positive estimates, and once at least five exist it averages the middle ones
	 * and rates how far they spread. It then fills the summary, description, average and a
	 * coloured spread label.
	 */
	fun showAverageValuation(s: AverageValuation) {
		val holder: BvsDetailHolder = this.target as BvsDetailHolder
		// Returns before touching any holder state when the activity is gone.
		val activity = holder.activity ?: return
		holder.valuation = s
		// An empty url falls back to a fixed site address, so the source button always gets a
		// listener.
		if (s.url != "") {
			holder.sourceButton.setOnClickListener(LinkClickListener(6, holder, s.url))
		} else {
			holder.sourceButton.setOnClickListener(LinkClickListener(6, holder, "https://dingeo.dk/"))
		}
		// Zero and negative estimates are skipped. values is the holder's list and is not cleared
		// here, so a second call adds to the first call's values.
		if (s.estimate1 > 0) {
			holder.values.add(s.estimate1)
		}
		if (s.estimate2 > 0) {
			holder.values.add(s.estimate2)
		}
		if (s.estimate3 > 0) {
			holder.values.add(s.estimate3)
		}
		if (s.estimate4 > 0) {
			holder.values.add(s.estimate4)
		}
		if (s.estimate5 > 0) {
			holder.values.add(s.estimate5)
		}
		if (s.estimate6 > 0) {
			holder.values.add(s.estimate6)
		}
		if (s.estimate7 > 0) {
			holder.values.add(s.estimate7)
		}
		// With fewer than five positive estimates only the source link is set; no average is
		// shown.
		if (holder.values.size >= 5) {
			Collections.sort(holder.values)
			// A copy is sorted-trimmed so values keeps the full sorted list; removing the first
			// and last drops the lowest and the highest, so seven estimates leave five and five
			// leave three.
			holder.middleValues =
				ArrayList(holder.values)

			holder.middleValues.removeAt(
				0
			)

			holder.middleValues.removeAt(
				holder.middleValues.size - 1
			)
			var sum = 0
			for (i in 0 until holder.middleValues.size) {
				sum += holder.middleValues[i]
			}
			// Integer mean: middle values 2000000, 2100000, 2200000, 2400000, 2600000 sum to
			// 11300000, giving 2260000.
			val mean = sum / holder.middleValues.size
			val toInt = mean.toDouble()
			// 20% of 2260000 is 452000, so that band is 1808000 to 2712000; 40% is 904000, giving
			// 1356000 to 3164000.
			var new20up = (toInt) * 0.2
			val new20down = toInt - new20up
			new20up = toInt + new20up

			var new40up = toInt * 0.4
			val new40down = toInt - new40up
			new40up = toInt + new40up

			val lowest = holder.middleValues[0]
			// The lowest is the first sorted middle value; the highest is read through
			// StringUtils.getFromEnd with offset 1.
			val highest = StringUtils.getFromEnd(1, holder.middleValues) as Int

			val str = "Den samlede vurdering er beregnet ud fra et simpelt gennemsnit af de fem midterste værdiberegninger*. Laveste vurdering: <b>" + NumberUtils.formatPrice(lowest) + "</b> Højeste vurdering: <b>" + NumberUtils.formatPrice(highest) + "</b>"

			for (i3 in 0 until holder.middleValues.size) {

				// A value outside a band can raise the level but never lower it, so a 1 found
				// first becomes 2 if a later value is outside the 40% band. spreadLevel is kept on
				// the holder, so a repeated call on a nonzero level is not reset.
				if (holder.spreadLevel < 2) {
					if (holder.middleValues[i3].toDouble() > new40up || holder.middleValues[i3].toDouble() < new40down) {
						holder.spreadLevel = 2
					} else if (holder.middleValues[i3].toDouble() > new20up || holder.middleValues[i3].toDouble() < new20down) {
						holder.spreadLevel = 1
					}
				}
			}

			// The first band containing both lowest and highest, compared strictly, picks the
			// text; in the example all values fall inside the 20% band, so the first text is used.
			val desc = when {
				(lowest.toDouble() > new20down && highest.toDouble() < new20up) -> "Værdien vurderes som enslydende, da der ikke er mere end 20 procents forskel på de enkelte vurderinger og middelværdien."
				(lowest.toDouble() > new40down && highest.toDouble() < new40up) -> "Værdien vurderes som overvejende enslydende, da der ikke er mere end 40 procents forskel på de enkelte vurderinger og middelværdien."
				else -> "Værdien vurderes som overvejende enslydende, da der er mere end 40 procents forskel på de enkelte vurderinger og middelværdien."
			}

			// fromHtml renders the <b> tags, so the two amounts appear bold.
			holder.summaryText.text = Html.fromHtml(str)
			holder.descriptionText.text = desc
			holder.averageText.text = NumberUtils.formatPrice(mean)

			// These are three separate checks; a spreadLevel outside 0 to 2 would leave the label
			// and background unchanged.
			if (holder.spreadLevel == 0) {
				holder.spreadLabel.setText(R.string.valuation_similar)
				holder.spreadBackground.background = activity.resources.getDrawable(R.drawable.expert_information_green)
			}
			if (holder.spreadLevel == 1) {
				holder.spreadLabel.setText(R.string.valuation_mixed)
				holder.spreadBackground.background =
					activity.resources.getDrawable(R.drawable.expert_information_yellow)
			}
			if (holder.spreadLevel == 2) {
				holder.spreadLabel.setText(R.string.valuation_unsimilar)
				holder.spreadBackground.background = activity.resources.getDrawable(R.drawable.expert_information_red)
			}
		}
	}

	/**
	 * Caches the offer answer under the listing's address key and shows it, only while the panel
	 * has an activity.
	 */
	fun applyOffer(offer: PlayerRecord?) {
		val panel = this.target as OfferPanel
		val activity: MainActivity? = panel.activity
		if (activity != null) {
			activity.globalVariables.userName = (panel.propertyView as PropertyScreen).property.key
			activity.globalVariables.prefs = offer
			panel.displayOffer(offer)
		}
	}

	/**
	 * The task's result is ignored; only `kind` decides. 19 reports the target Intent, 20
	 * completes the pending result's source with null, and any other kind cancels the target
	 * future without interrupting it.
	 */
	override fun onComplete(task: Task<Any?>) {
		when (kind) {
			19 -> {
				IntentReporter.report(this.target as Intent)
			}
			20 -> {
				(this.target as PendingResult).completionSource.trySetResult(null)
			}
			else -> {
				(this.target as ScheduledFuture<*>).cancel(false)
			}
		}
	}

	/**
	 * `kind` 6 writes the agent-link text, e.g. "12" becomes "Se bolig hos mægler - 12 klik".
	 * `kind` 8 loads the image into the details card header, and any other kind loads it into the
	 * toggle panel's map icon.
	 */
	override fun onSuccess(s: String?) {
		when (kind) {
			6 -> {
				val section = this.target as AgentLinkSection
				val sb = StringBuilder()
				sb.append("Se bolig hos mægler - ")
				// A null count is appended by StringBuilder as the text "null".
				sb.append(s)
				sb.append(" klik")
				val text = sb.toString()
				// The click count is cached with the agent id so it can be reused for the same
				// agent.
				val globalVariables = section.activity.globalVariables
				globalVariables.agentId = section.screen.property.agentId
				globalVariables.agentClicks = s
				section.agentLinkText.text = text
			}
			8 -> {
				val listener = this.target as ImageLoadListener
				val mapScreen = listener.owner as MapScreen
				// No image is loaded when the card has no activity; the placeholder and error
				// drawables are the same, so a failed load shows the no-image picture.
				if (mapScreen.context != null) {
					ImageLoader.load(
						mapScreen.context,
						s,
						ImageLoader.defaultOptions().placeholder(R.drawable.no_image_found).error(R.drawable.no_image_found)
							.diskCacheStrategy(CacheStrategy.STANDARD).priority(Priority.HIGH)
					).listener(ImageLoadListener(listener, 0)).into(mapScreen.imageView)
				}
			}
			else -> {
				val listener2 = this.target as ImageLoadListener
				val togglePanel = listener2.owner as MapTogglePanel
				if (togglePanel.context != null) {
					ImageLoader.load(
						togglePanel.context,
						s,
						ImageLoader.defaultOptions().placeholder(R.drawable.no_image_found).error(R.drawable.no_image_found)
							.diskCacheStrategy(CacheStrategy.STANDARD).priority(Priority.HIGH)
					).listener(ImageLoadListener(listener2, 2)).into(togglePanel.imageView)
				}
			}
		}
	}

	/**
	 * Caches the sales statistics under the listing's address key and binds them, only while an
	 * activity exists.
	 */
	fun applySalesStats(stats: SettingsState?) {
		val holder = this.target as DistrictContextHolder
		val activity: MainActivity? = holder.activity
		if (activity != null) {
			activity.globalVariables.countryCode = holder.screen.property.key
			activity.globalVariables.settingsState = stats
			holder.bindConfig(stats)
		}
	}

	/**
	 * Turns a messaging registration bundle into a token. It checks registration_id first, then
	 * unregistered, then error: "RST" becomes INSTANCE_ID_RESET, any other error becomes its own
	 * message, and nothing usable becomes SERVICE_NOT_AVAILABLE.
	 */
	override fun then(task: Task<Any?>): Any? {
		// getResult with IOException rethrows a failed task's IOException directly; a missing
		// bundle is treated as SERVICE_NOT_AVAILABLE.
		val result = task.getResult(IOException::class.java) as Bundle?
			?: throw IOException("SERVICE_NOT_AVAILABLE")
		val registrationId = result.getString("registration_id")
		if (registrationId != null) {
			return registrationId
		}
		val unregistered = result.getString("unregistered")
		if (unregistered != null) {
			return unregistered
		}
		val error = result.getString("error")
		if ("RST" == error) {
			throw IOException("INSTANCE_ID_RESET")
		}
		if (error != null) {
			throw IOException(error)
		}
		throw IOException("SERVICE_NOT_AVAILABLE")
	}

	/**
	 * Starts a topic sync at once only when auto-init is enabled, an operation is queued and no
	 * sync is running.
	 */
	override fun onSuccess(o: Any?) {
		val firebaseMessaging = this.target as FirebaseMessaging
		val syncer = o as TopicSyncer
		if (firebaseMessaging.isAutoInitEnabled && syncer.store.nextOperation() != null) {
			// syncRunning is read under the syncer's own lock, the same monitor used when reading
			// it elsewhere on that object.
			val running = synchronized(syncer) {
				syncer.syncRunning
			}
			if (!running) {
				syncer.scheduleSync(0L)
				return
			}
		}
	}
}

// The valuation code above reads BvsDetailHolder and AverageValuation under these names: values are
// the positive amounts received (valuations), middleValues the sorted amounts without the lowest and
// the highest (extraValuations); estimate1 to estimate7 are the seven sources in the order the
// dingeo answer lists them.
private val BvsDetailHolder.values: ArrayList<Int>
	get() = valuations
/**
 * The setter replaces the holder's list, so each valuation pass swaps in its fresh trimmed copy.
 */
private var BvsDetailHolder.middleValues: ArrayList<Int>
	get() = extraValuations
	set(value) {
		extraValuations = value
	}
private val BvsDetailHolder.averageText: TextView
	get() = averageView
private val AverageValuation.url: String
	get() = dingeoUrl
private val AverageValuation.estimate1: Int
	get() = avmValue
private val AverageValuation.estimate2: Int
	get() = velretorValue
private val AverageValuation.estimate3: Int
	get() = nordeaValue
private val AverageValuation.estimate4: Int
	get() = publicValuation
private val AverageValuation.estimate5: Int
	get() = rkrValue
private val AverageValuation.estimate6: Int
	get() = adjustedRkrValue
private val AverageValuation.estimate7: Int
	get() = askingPrice
// The aerial-photo answers (kinds 8 and else) load into a details card, whose context is its
// activity.
private val MapScreen.context: android.content.Context?
	get() = activity
private val MapTogglePanel.context: android.content.Context?
	get() = activity
// The aerial-photo answers read the listener's target as its owner and load into the card's
// header picture (details card) or map icon (toggle panel).
private val ImageLoadListener.owner: Any?
	get() = target
private val MapScreen.imageView: ImageView?
	get() = headerImage
private val MapTogglePanel.imageView: ImageView?
	get() = mapIconToggle
// The agent answer (onUserInfo) is kept on the listing; the agent card then opens the broker form.
private val ListingViewHolder.actionButton: View
	get() = agentCard
// The address-based answers (risks, loan, offer, sales statistics) are cached under the listing's
// DAWA address id, as the panels that read the cache compare it.
private val ListingDetails.key: String
	get() = addressId
// The discount/burglary panel (app.listing.ui.ListingAdapter) holds its screen in host and its
// activity in selectionFlags; its two bind steps show the agent statistics and the loan result.
private val ListingAdapter.activity: Any?
	get() = selectionFlags
private val ListingAdapter.screen: Any?
	get() = host
/**
 * Both display steps only forward to the adapter's own bind methods.
 */
private fun ListingAdapter.displayScore(scoreState: ScoreState?) = bindPriceData(scoreState)
private fun ListingAdapter.displayLoan(loan: IconStyle) = bindItem(loan)
// The environment panel and the school/sales-statistics holder name their details screen
// presenter and propertyView; the flooding panel shows the environment answer with bindPriceRange.
private val EnergyPanel.screen: PropertyScreen
	get() = presenter
private val DistrictContextHolder.screen: PropertyScreen
	get() = propertyView
/**
 * Forwards the offer to the panel's bindPriceRange.
 */
private fun OfferPanel.displayOffer(offer: PlayerRecord?) = bindPriceRange(offer)
