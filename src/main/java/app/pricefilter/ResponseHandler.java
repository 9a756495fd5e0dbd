/*
 * Turns server responses, map snapshots and loaded listings into calls on the UI objects that
 * asked for them. Each handler is built with a target and an integer kind. onResponse uses the
 * kind to pick a parser, reads the JSON, builds a result object and hands it to the target, which
 * is cast to the callback type that parser expects. Most parsers report an empty or default result
 * when parsing fails, so the screen can still update. updateSuggestions, onUserLoaded,
 * onItemsLoaded and showSignupPrompt work directly on the target's views and on shared activity
 * state.
 */
package app.pricefilter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

import analytics.AnalyticsHolder;
import app.velretor.api.AreaStatsCallback;
import app.velretor.api.IndexCallback;
import app.velretor.api.ItemListReceiver;
import app.velretor.api.NameListCallback;
import app.velretor.api.ResultHandler;
import app.velretor.api.RequestReadyCallback;
import app.velretor.api.SearchesCallback;
import app.velretor.api.StringCallback;
import app.velretor.api.UserCallback;
import app.velretor.poi.ArticleCardHolder;
import app.velretor.poi.PointOfInterestCallback;
import app.velretor.poi.PropertyCallback;
import app.velretor.poi.PropertyView;
import app.cards.AreaStats;
import app.cards.AreaSuggestion;
import app.cards.AverageValuation;
import app.cards.ConfigState;
import app.cards.ListingDetails;
import app.cards.MetaRecord;
import app.cards.NameSuggestion;
import app.cards.PlaceResult;
import app.cards.PlayerRecord;
import app.cards.SettingsState;
import app.cards.StreetAddress;
import app.cards.TimelineEvent;
import app.cards.PopularityStats;
import app.electiondata.ElectionData;
import data.PrefFlags;
import app.leadform.LeadForm;
import app.leadform.LeadFormClickListener;
import app.listeners.ListListener;
import app.listing2.CardSwipeScreen;
import app.listing2.ListingAdapter;
import app.listing2.PropertyViewHolder;
import app.map.SnapshotHolder;
import retry.RetryPolicy;
import app.prefs.AppPreferences;
import app.prefs.SecurePrefs;
import network.ResourceFactory;
import app.route.RouteResult;
import app.search.filter.BankSettings;
import app.messaging.ConfigHolder;
import app.style.IconStyle;
import tabs.TabListener;
import utils.NumberUtils;
import model.GlobalVariables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many request types, so every method depends on the constructor's pairing of
 * target and kind. If the target is not of the type a method casts it to, a ClassCastException is
 * thrown at the first line of that method.
 */
public final class ResponseHandler implements GoogleMap.SnapshotReadyCallback, ItemListReceiver, UserCallback, ResourceFactory {
	// selects which response parser onJsonResponse runs
	public final int kind;
	/**
	 * Receiver of every result; each method casts it to its own expected type, so the same field
	 * holds a screen, a view holder or a callback depending on the kind.
	 */
	public final Object target;

	/**
	 * Both values are fixed for the handler's lifetime, so one instance answers only one kind of
	 * request.
	 */
	public ResponseHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onSnapshotReady(Bitmap snapshot) {
		// The target must be a SnapshotHolder; the rendered map bitmap is passed through without
		// any change.
		SnapshotHolder holder = (SnapshotHolder) target;
		holder.setSnapshot(snapshot);
	}

	/**
	 * Used for kind 24. All five keys are required; if any is missing or has the wrong type,
	 * applyOffer still runs, with a PlayerRecord from its no-argument constructor, so the caller
	 * is not left waiting.
	 */
	private void parseEnvironmentData(Object responseObj) {
		ResultHandler handler = (ResultHandler) target;
		JSONObject obj = (JSONObject) responseObj;
		try {
			String dingeoUrl = obj.getString("dingeoUrl");
			int skybrud = obj.getInt("skybrud");
			int stormflod = obj.getInt("stormflod");
			int vandloeb = obj.getInt("vandloeb");
			int grundvand = obj.getInt("grundvand");
			// The four integer scores are copied in response order into firstIndex to fourthIndex,
			// and label takes the dingeoUrl string.
			PlayerRecord data = new PlayerRecord(0);
			data.label = dingeoUrl;
			data.firstIndex = skybrud;
			data.secondIndex = stormflod;
			data.thirdIndex = vandloeb;
			data.fourthIndex = grundvand;
			handler.applyOffer(data);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.applyOffer(new PlayerRecord());
		}
	}

	/**
	 * Used for kind 25. Each field is read in its own try block, so a missing or badly typed key
	 * leaves only that field at its default while the others are still filled. onDetailsLoaded is
	 * called even when every read fails.
	 */
	private void parseListing(Object rawJson) {
		PropertyCallback callback = (PropertyCallback) target;
		JSONObject listingJsonObj = (JSONObject) rawJson;
		listingJsonObj.toString();
		ArrayList images = new ArrayList();;

		try {
			ListingDetails result = new ListingDetails();
			// If one image entry is bad, the URLs collected before it are kept, because the same
			// list is assigned in both branches.
			try {
				JSONArray imagesJsonArray = listingJsonObj.getJSONArray("images");
				for (int i = 0; i < imagesJsonArray.length(); i++) {
					images.add(imagesJsonArray.getJSONObject(i).getString("url"));
				}
				result.imageUrls = images;
			}
			catch (Exception ex) {
				result.imageUrls = images;
			}

			try {
				result.estateId = listingJsonObj.getInt("id");
			} catch (Exception f) {

			}
			try {
				result.latitude = listingJsonObj.getDouble("latitude");
			} catch (Exception f) {
			}
			try {
				result.longitude = listingJsonObj.getDouble("longitude");
			} catch (Exception f) {
			}
			try {
				result.zipCode = listingJsonObj.getInt("zipCode");
			} catch (Exception f) {
			}
			try {
				result.street = listingJsonObj.getString("street");
			} catch (Exception f) {
			}
			try {
				result.city = listingJsonObj.getString("city");
			} catch (Exception f) {
			}
			try {
				result.basementSize = listingJsonObj.getInt("basementSize");
			} catch (Exception f) {
			}
			try {
				result.guid = listingJsonObj.getString("guid");
			} catch (Exception f) {
			}
			try {
				result.cost = listingJsonObj.getInt("cost");
			} catch (Exception f) {
			}
			try {
				result.description = listingJsonObj.getString("description");
			} catch (Exception f) {
			}
			try {
				result.title = listingJsonObj.getString("title");
			} catch (Exception f) {
			}
			try {
				result.energyClass = listingJsonObj.getString("energyClass");
			} catch (Exception f) {
			}
			try {
				result.floor = listingJsonObj.getInt("floor");
			} catch (Exception f) {
			}
			try {
				result.price = listingJsonObj.getInt("price");
			} catch (Exception f) {
			}
			try {
				result.rooms = listingJsonObj.getInt("rooms");
			} catch (Exception f) {
			}
			try {
				result.size = listingJsonObj.getInt("size");
			} catch (Exception f) {
			}
			try {
				result.propertyType = listingJsonObj.getInt("propertyType");
			} catch (Exception f) {
			}
			try {
				result.buildYear = listingJsonObj.getInt("buildYear");
			} catch (Exception f) {
			}
			try {
				result.agentId = listingJsonObj.getInt("agentId");
			} catch (Exception f) {
			}
			try {
				result.domainId = listingJsonObj.getInt("domainId");
			} catch (Exception f) {
			}
			try {
				result.registeredArea = listingJsonObj.getString("registeredArea");
			} catch (Exception f) {
			}
			try {
				result.hasPdf = listingJsonObj.getBoolean("hasPDF");
			} catch (Exception f) {
			}
			try {
				result.nonPremium = listingJsonObj.getBoolean("nonPremium");
			} catch (Exception f) {
			}
			try {
				result.lotSize = listingJsonObj.getInt("lotSize");
			} catch (Exception f) {
			}
			try {
				result.agentRegId = listingJsonObj.getInt("agentRegId");
			} catch (Exception f) {
			}
			try {
				result.net = listingJsonObj.getInt("net");
			} catch (Exception f) {
			}
			try {
				result.downPayment = listingJsonObj.getInt("downPayment");
			} catch (Exception f) {
			}
			try {
				result.municipality = listingJsonObj.getInt("municipality");
			} catch (Exception f) {
			}
			try {
				result.openHouseDate = listingJsonObj.getString("openHouse");
			} catch (Exception f) {
			}
			try {
				result.showAddress = listingJsonObj.getBoolean("showAdress");
			} catch (Exception f) {
			}
			// Only an exception thrown by the callback itself reaches the outer catch, since every
			// read above catches its own exception.
			callback.onDetailsLoaded(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Used for kind 27. Fewer than two entries leaves both ad objects freshly constructed, but
	 * they are still stored and bound; only the first two entries are read.
	 */
	private void parseAdvertisements(Object rawJson) {
		ResultHandler handler = (ResultHandler) target;
		JSONArray adsArray = (JSONArray) rawJson;
		try {
			SecurePrefs ad1 = new SecurePrefs();
			SecurePrefs ad2 = new SecurePrefs();
			if (adsArray.length() >= 2) {
				JSONObject ad1Json = adsArray.getJSONObject(0);
				JSONObject ad2Json = adsArray.getJSONObject(1);
				// Only the text before the first "T" is kept, which removes a time part from an
				// ISO-style timestamp string.
				ad1.date = ad1Json.getString("date").split("T")[0];
				ad1.imageUrl = ad1Json.getString("imageUrl");
				ad1.headline = ad1Json.getString("headline");
				// The value is discarded, but a missing key still throws and skips storing and
				// binding both ads.
				ad1Json.getString("preview");
				ad1.link = ad1Json.getString("link");
				ad1.sponsored = ad1Json.getBoolean("sponsored");
				ad2.date = ad2Json.getString("date").split("T")[0];
				ad2.imageUrl = ad2Json.getString("imageUrl");
				ad2.headline = ad2Json.getString("headline");
				ad2Json.getString("preview");
				ad2.link = ad2Json.getString("link");
				ad2.sponsored = ad2Json.getBoolean("sponsored");
			}
			// The ResultHandler's own target must be an ArticleCardHolder. Both ads are stored in
			// the activity's shared appState before being bound, so other screens can read them.
			ArticleCardHolder holder = (ArticleCardHolder) handler.target;
			holder.activity.appState.primaryTracker = ad1;
			holder.activity.appState.secondaryTracker = ad2;
			holder.bindArticles(ad1, ad2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used for kind 28. Flattens the "events" array of every outer entry into one list in response
	 * order; for example, two entries with 2 and 3 events give 5 TimelineEvents.
	 */
	private void parseEvents(Object rawJson) {
		ResultHandler handler = (ResultHandler) target;
		JSONArray eventsArray = (JSONArray) rawJson;
		try {
			ArrayList<TimelineEvent> events = new ArrayList();
			for (int i = 0; i < eventsArray.length(); i++) {
				JSONObject entry = eventsArray.getJSONObject(i);
				JSONArray entryEvents = entry.getJSONArray("events");
				for (int j = 0; j < entryEvents.length(); j++) {
					JSONObject event = entryEvents.getJSONObject(j);
					// Values read and discarded here still act as required keys: if one is
					// missing, the JSONException ends the whole parse and populateTimeline is not
					// called.
					event.getInt("id");
					String eventDate = event.getString("date");
					// The event label is lower-cased before it is stored as the type.
					String eventDesc = event.getString("event").toLowerCase();
					event.getString("priceMovement");
					double adjustment = event.getDouble("priceDif");
					int eventValue = event.getInt("price");
					TimelineEvent tevent = new TimelineEvent();
					tevent.date = eventDate;
					tevent.type = eventDesc;
					tevent.change = adjustment;
					tevent.price = eventValue;
					events.add(tevent);
				}
			}
			handler.populateTimeline(events);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemsLoaded(ArrayList items) {
		CardSwipeScreen view = (CardSwipeScreen) target;
		MainActivity context = view.activity;
		try {
			BankSettings prefs = AppPreferences.getLoginSession(context);
			if (prefs != null) {
				ArrayList<Integer> itemList = new ArrayList();
				for (Object item : items) {
					// Items must be Integers, or the cast throws; that exception, like any other
					// here, is swallowed and no cards are added.
					Integer index = (Integer) item;
					//always exclude those items in the cache
					if (!context.appState.cacheEntries.contains(index.longValue()) && index >= 0)
						itemList.add(index);
				}
				view.addCards(itemList);
			} else {
				ArrayList<Integer> indexes = new ArrayList();
				for (Object item : items) {
					Integer index = (Integer) item;
					if (index >= 0)
						indexes.add(index);
				}
				view.addCards(indexes);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onUserLoaded(ListingDetails result) {
		PropertyViewHolder holder = (PropertyViewHolder) target;
		holder.progressBar.setVisibility(View.GONE);
		holder.priceText.setText(result.street);
		holder.areaText.setText(result.zipCode + " " + result.city);
		String costCopy = NumberUtils.formatPrice(result.price) ;
		holder.addressText.setText(costCopy);
		// Property types 7 and 8 take the lot branch: they show lotSize instead of size, and the
		// favorite button and badges are hidden. Both views are set back to VISIBLE otherwise,
		// because holders are reused.
		boolean isLot = result.propertyType == 7 || result.propertyType == 8;
		String sizeCopy;
		TextView propertyView = holder.roomsText;
		View heart = holder.favoriteButton;
		View badgesPanel = holder.badgeContainer;
		if (isLot) {
			sizeCopy = result.lotSize + " m\u00b2";
			badgesPanel.setVisibility(View.GONE);
			heart.setVisibility(View.GONE);
		} else {
			sizeCopy = result.size + " m\u00b2";
			badgesPanel.setVisibility(View.VISIBLE);
			heart.setVisibility(View.VISIBLE);
		}
		propertyView.setText(sizeCopy);
		// For lots, sizeText and dateText are cleared so a recycled view holder does not keep
		// the text from a previous non-lot listing.
		if (!isLot) {
			String builtCopy = "Bygge\u00e5r " + result.buildYear;
			holder.sizeText.setText(builtCopy);
			String daysCopy = "" + result.rooms + " v\u00e6r.";
			holder.dateText.setText(daysCopy);
		} else {
			holder.sizeText.setText("");
			holder.dateText.setText("");
		}
	}

	@Override
	public void onResponse(Object responseObj) {
		switch (kind) {
			case 5: {
				// Kind 5: saved searches from the "Favorites" array. Every listed key is required,
				// and one bad entry drops the whole list without calling the callback.
				SearchesCallback result = (SearchesCallback) target;
				JSONObject jsonObject = (JSONObject) responseObj;
				jsonObject.toString();
				try {
					JSONArray jsonArray = jsonObject.getJSONArray("Favorites");
					ArrayList<MetaRecord> searches = new ArrayList();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						MetaRecord search = new MetaRecord();
						int id = item.getInt("Id");
						String name = item.getString("Name");
						item.getString("UserName");
						String query = item.getString("Query");
						try {
							// A query that cannot be decoded keeps its raw, still-encoded text,
							// because both exceptions are caught without changing query.
							query = URLDecoder.decode(query, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException ex) {
							ex.printStackTrace();
						}
						boolean sendMail = item.getBoolean("SendMail");
						item.getString("CountryCode");
						item.getString("CreatedDate");
						String lastSeenDate = item.getString("LastSeenDate");
						String searchGuid = item.getString("SearchGuid");
						String comment = item.getString("Comment");
						int newMatches = item.getInt("NewMatches");
						int totalMatches = item.getInt("TotalMatches");
						String areaName = item.getString("AreaName");
						search.code = id;
						search.text = name;
						search.summary = query;
						search.enabled = sendMail;
						// The MetaRecord fields are reused under their own names: author holds
						// lastSeenDate, url holds the comment, width holds newMatches and mimeType
						// holds areaName.
						search.author = lastSeenDate;
						search.searchGuid = searchGuid;
						search.url = comment;
						search.width = newMatches;
						search.totalMatches = totalMatches;
						search.mimeType = areaName;
						searches.add(search);
					}
					// The list is handed over in reverse response order; for example, server order
					// A, B, C reaches onSearchesLoaded as C, B, A.
					Collections.reverse(searches);
					result.onSearchesLoaded(searches);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			case 6: {
				// Kind 6: a single place object, not an array. addMarkers runs even after a parse
				// error, with an empty list in that case.
				JSONObject item = (JSONObject) responseObj;
				ArrayList<PlaceResult> results = new ArrayList();
				try {
					item.getString("type");
					String id = item.getString("id");
					String name = item.getString("name");
					double lat = item.getDouble("lat");
					double lon = item.getDouble("lon");
					LatLng coords = new LatLng(lat, lon);

					PlaceResult place = new PlaceResult(coords, id, name);

					results.add(place);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				PointOfInterestCallback result = (PointOfInterestCallback) target;
				result.owner.addMarkers(results);
			}
			break;
			case 7: {
				// Kind 7: both valuation numbers are optional, so a response missing one still
				// updates the other. The outer fallback is reached only if updateValuation itself
				// throws.
				ResultHandler handler = (ResultHandler) target;
				JSONObject vurderingsObj = (JSONObject) responseObj;
				try {
					RetryPolicy aux = new RetryPolicy();
					try {
						int ejdValue = vurderingsObj.getInt("vurderingsportal_ejdvaerdi");
						aux.propertyValue = ejdValue;
					} catch (Exception ex) {

					}
					try {
						int grundValue = vurderingsObj.getInt("vurderingsportal_grundvaerdi");
						aux.landValue = grundValue;
					} catch (Exception ex) {

					}
					handler.updateValuation(aux);
				} catch (Exception ex) {
					ex.printStackTrace();
					handler.updateValuation(new RetryPolicy());
				}
			}
			break;
			case 8: {

				// Kind 8: the three integer scores and the URL are all required; any failure sends
				// a PrefFlags from its no-argument constructor.
				ResultHandler handler = (ResultHandler) target;
				JSONObject obj = (JSONObject) responseObj;
				try {
					String dingeoUrl = obj.getString("dingeoUrl");
					int radon = obj.getInt("radon");
					int jordForurening = obj.getInt("jordforurening");
					int luftForurening = obj.getInt("luftforurening");
					PrefFlags data = new PrefFlags(0);
					data.link = dingeoUrl;
					data.first = radon;
					data.second = jordForurening;
					data.third = luftForurening;
					handler.applyStatus(data);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.applyStatus(new PrefFlags());
				}
			}
			break;
			case 9: {
				// Kind 9: all three keys are required. The failure path uses the no-argument
				// IconStyle constructor instead of IconStyle(false).
				ResultHandler handler = (ResultHandler) target;
				JSONObject vurderingsObj = (JSONObject) responseObj;
				try {
					String dingeoUrl = vurderingsObj.getString("dingeoUrl");
					int value = vurderingsObj.getInt("risk");
					String opklaring = vurderingsObj.getString("opklaringHtml");
					IconStyle mndydelseResule = new IconStyle(false);
					mndydelseResule.dingeoUrl = dingeoUrl;
					mndydelseResule.risk = value;
					mndydelseResule.explanationHtml = opklaring;
					handler.applyLoanResult(mndydelseResule);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.applyLoanResult(new IconStyle());
				}
			}
			break;
			case 10: {
				// Kind 10: every key is optional and read in its own try block, so aux carries
				// whatever values were present. Keys read and discarded have no effect here.
				ResultHandler handler = (ResultHandler) target;
				AverageValuation aux;
				JSONObject obj = (JSONObject) responseObj;
				aux = new AverageValuation();
				try {
					String dingeoUrl = obj.getString("dingeoUrl");
					aux.dingeoUrl = dingeoUrl;
				} catch (Exception ex) {

				}
				try {
					obj.getString("adresseid");
				} catch (Exception ex) {

				}
				try {
					int avm = obj.getInt("avmValue");
					aux.avmValue = avm;
				} catch (Exception ex) {

				}
				try {
					int velretorValue = obj.getInt("velretorValue");
					aux.velretorValue = velretorValue;
				} catch (Exception ex) {

				}
				try {
					int nordeaValue = obj.getInt("nordeaValue");
					aux.nordeaValue = nordeaValue;
				} catch (Exception ex) {

				}
				try {
					obj.getString("nordeaUpdateDate");
				} catch (Exception ex) {

				}
				try {
					int offvurderingValue = obj.getInt("offvurderingValue");
					aux.publicValuation = offvurderingValue;
				} catch (Exception ex) {

				}
				try {
					obj.getBoolean("rkrFromPostnr");
				} catch (Exception ex) {

				}
				try {
					int rkrValue = obj.getInt("rkrValue");
					aux.rkrValue = rkrValue;
				} catch (Exception ex) {

				}
				try {
					int justeretrkrValue = obj.getInt("justeretrkrValue");
					aux.adjustedRkrValue = justeretrkrValue;
				} catch (Exception ex) {

				}
				try {
					int udbudsprisValue = obj.getInt("udbudsprisValue");
					aux.askingPrice = udbudsprisValue;
				} catch (Exception ex) {

				}
				try {
					obj.getString("boligType");
				} catch (Exception ex) {

				}
				try {
					obj.getBoolean("valid");
				} catch (Exception ex) {

				}
				// A second showAverageValuation with an empty object runs only if the first call
				// throws.
				try {
					handler.showAverageValuation(aux);
				} catch (Exception ex) {
					ex.printStackTrace();
					handler.showAverageValuation(new AverageValuation());
				}
			}
			break;
			case 11: {
				// Kind 11: address list. Any bad entry replaces the whole result with an empty
				// list, so the listener is always called exactly once.
				ListListener result = (ListListener) target;
				JSONArray obj = (JSONArray) responseObj;
				ArrayList<StreetAddress> addresses;
				try {
					int size = obj.length();
					addresses = new ArrayList();
					for (int i = 0; i < size; i++) {
						String street = obj.getJSONObject(i).getString("street");
						obj.getJSONObject(i).getString("number");
						obj.getJSONObject(i).getString("municipalityCode");
						// municipalityCode is read twice; only the getInt result is used.
						int municipalityCode = obj.getJSONObject(i).getInt("municipalityCode");
						String esr = obj.getJSONObject(i).getString("esrNumber");
						// A blank esrNumber becomes 0. A non-numeric one throws
						// NumberFormatException, which aborts the whole list.
						int esrNumber = 0;
						if (!esr.trim().equals(""))
							esrNumber = Integer.parseInt(esr);
						obj.getJSONObject(i).getString("neighborType");
						StreetAddress addr = new StreetAddress(street, municipalityCode, esrNumber);
						addresses.add(addr);
					}
					result.onListLoaded(addresses);
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					result.onListLoaded(new ArrayList<>());
				}

			}
			break;
			case 12: {
				// Kind 12: every field is optional, and the SettingsState fields are reused under
				// their own names, for example subtitle holds the school name, priority the pupil
				// count, and ratio the grade average.
				ResultHandler handler = (ResultHandler) target;
				JSONObject obj = (JSONObject) responseObj;
				try {
					SettingsState stats = new SettingsState();
					try {
						String dingeoUrl = obj.getString("dingeoUrl");
						stats.title = dingeoUrl;
					} catch (Exception ex) {

					}
					try {
						obj.getInt("skoleantal");
					} catch (Exception ex) {

					}
					try {
						String schoolName = obj.getString("skoleNavn");
						stats.subtitle = schoolName;
					} catch (Exception ex) {

					}
					try {
						obj.getInt("afstandm");
					} catch (Exception ex) {

					}
					try {
						String distanceStr = obj.getString("afstandStr");
						stats.note = distanceStr;
					} catch (Exception ex) {

					}
					try {
						int pupils = obj.getInt("elevantal");
						stats.priority = pupils;
					} catch (Exception ex) {

					}
					try {
						String oldestClass = obj.getString("oldestClass");
						stats.description = oldestClass;
					} catch (Exception ex) {

					}
					try {
						double input = obj.getDouble("danishOriginPct");
						stats.weight = input;
					} catch (Exception ex) {

					}
					try {
						int undervisning = obj.getInt("undervisningEffekt");
						stats.slot = undervisning;
					} catch (Exception ex) {

					}
					try {
						double karakter = obj.getDouble("karaktergennemsnit");
						stats.ratio = karakter;
					} catch (Exception ex) {

					}
					try {
						int faglig = obj.getInt("fagligTrivsel");
						stats.rowIndex = faglig;
					} catch (Exception ex) {

					}
					try {
						int social = obj.getInt("socialTrivsel");
						stats.columnIndex = social;
					} catch (Exception ex) {

					}
					try {
						int orden = obj.getInt("roOgOrden");
						stats.depth = orden;
					} catch (Exception ex) {

					}
					try {
						int inspiration = obj.getInt("inspiration");
						stats.layer = inspiration;
					} catch (Exception ex) {

					}
					try {
						String txt = obj.getString("txt");
						stats.tag = txt;
					} catch (Exception ex) {

					}
					try {
						obj.getString("dingeoSkoleUrl");
					} catch (Exception ex) {

					}
					handler.applySalesStats(stats);
				} catch (Exception e) {
					e.printStackTrace();
					handler.applySalesStats(new SettingsState());
				}
			}
			break;
			case 13: {
				// Kind 13: route points keep the response's order, which the map needs to draw the
				// path. Any missing key sends an unfilled RouteResult(3) instead.
				RequestReadyCallback callback = (RequestReadyCallback) target;
				JSONObject obj = (JSONObject) responseObj;
				try {
					int distance = obj.getInt("distanceInMeters");
					int travelTime = obj.getInt("travelTimeInSeconds");
					ArrayList<LatLng> points = new ArrayList();
					JSONArray routeArray = obj.getJSONArray("route");
					for (int i = 0; i < routeArray.length(); i++) {
						JSONObject point = routeArray.getJSONObject(i);
						double lat = point.getDouble("lat");
						double lon = point.getDouble("lon");
						points.add(new LatLng(lat, lon));
					}
					RouteResult route = new RouteResult(3);
					route.travelTimeSeconds = travelTime;
					route.distanceMeters = distance;
					route.points = points;
					callback.onRouteLoaded(route);
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onRouteLoaded(new RouteResult(3));
				}
			}
			break;
			case 14: {
				// Kind 14: on failure the callback is not called at all, so the caller gets no
				// reply.
				StringCallback callback = (StringCallback) target;
				JSONObject obj = (JSONObject) responseObj;
				obj.toString();
				try {
					callback.onSuccess(obj.getString("url"));
				} catch (JSONException | IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
			break;
			case 15: {
				// Kind 15: collects the "id" of each array element in order; any bad element
				// replaces the list with an empty one.
				ItemListReceiver callback = (ItemListReceiver) target;
				JSONArray array = (JSONArray) responseObj;
				try {
					ArrayList<Integer> ids = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						ids.add(Integer.valueOf(array.getJSONObject(i).getInt("id")));
					}
					callback.onItemsLoaded(ids);
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onItemsLoaded(new ArrayList<>());
				}
			}
			break;
			case 16: {
				// Kind 16: places parsed before a bad element are kept, and onPlacesResult always
				// runs, with a partial or empty list if parsing fails.
				JSONArray array = (JSONArray) responseObj;
				ArrayList<PlaceResult> results = new ArrayList();
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						item.getString("type");
						String id = item.getString("id");
						String name = item.getString("name");
						double lat = item.getDouble("lat");
						double lon = item.getDouble("lon");
						LatLng coords = new LatLng(lat, lon);
						results.add(new PlaceResult(coords, id, name));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				PointOfInterestCallback result = (PointOfInterestCallback) target;
				result.onPlacesResult(results);
			}
			break;
			case 17: {
				// Kind 17: reads meta.totalCount and reports 0 on any parse failure, so the caller
				// always receives a count.
				IndexCallback callback = (IndexCallback) target;
				JSONObject obj = (JSONObject) responseObj;
				obj.toString();
				try {
					callback.onIndexSelected(obj.getJSONObject("meta").getInt("totalCount"));
				} catch (JSONException | IndexOutOfBoundsException e) {
					e.printStackTrace();
					callback.onIndexSelected(0);
				}
			}
			break;
			case 18: {
				// Kind 18: one NameSuggestion per element; one missing name gives an empty list
				// instead.
				NameListCallback callback = (NameListCallback) target;
				JSONArray array = (JSONArray) responseObj;
				try {
					ArrayList<NameSuggestion> names = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						String name = array.getJSONObject(i).getString("name");
						NameSuggestion suggestion = new NameSuggestion();
						suggestion.name = name;
						names.add(suggestion);
					}
					callback.onNamesLoaded(names);
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onNamesLoaded(new ArrayList<>());
				}
			}
			break;
			case 19: {
				// Kind 19: same as kind 17, but the count comes from count.distinctCount.
				IndexCallback callback = (IndexCallback) target;
				JSONObject obj = (JSONObject) responseObj;
				obj.toString();
				try {
					callback.onIndexSelected(obj.getJSONObject("count").getInt("distinctCount"));
				} catch (JSONException | IndexOutOfBoundsException e) {
					e.printStackTrace();
					callback.onIndexSelected(0);
				}
			}
			break;
			case 20: {
				// Kind 20: parses the same as kind 15, with the same empty-list fallback.
				ItemListReceiver receiver = (ItemListReceiver) target;
				JSONArray array = (JSONArray) responseObj;
				try {
					ArrayList<Integer> ids = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						ids.add(Integer.valueOf(array.getJSONObject(i).getInt("id")));
					}
					receiver.onItemsLoaded(ids);
				} catch (JSONException e) {
					e.printStackTrace();
					receiver.onItemsLoaded(new ArrayList<>());
				}
			}
			break;
			case 21: {
				// Kind 21: passes the count on as a string, and any exception produces "0", so the
				// listener is always called.
				TabListener listener = (TabListener) target;
				JSONObject obj = (JSONObject) responseObj;
				obj.toString();
				try {
					listener.onResult(obj.getString("totalCount"));
				} catch (Exception e) {
					listener.onResult("0");
				}
			}
			break;
			case 22: {
				// Kind 22: keeps the raw "valgdata" object unparsed for the handler to read.
				// Failure sends ElectionData(8).
				ResultHandler handler = (ResultHandler) target;
				JSONObject obj = (JSONObject) responseObj;
				try {
					String dingeoUrl = obj.getString("dingeoUrl");
					JSONObject valgdata = obj.getJSONObject("valgdata");
					ElectionData data = new ElectionData(false);
					// url is set twice; the dingeoUrl assignment below is the one that takes
					// effect.
					data.url = "";
					new JSONObject();
					data.url = dingeoUrl;
					data.data = valgdata;
					handler.showElectionResults(data);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.showElectionResults(new ElectionData(8));
				}
			}
			break;
			case 23: {
				// Kind 23: like kind 11, but the number is read directly as the integer
				// estateNumber, with no blank-string handling.
				ListListener result = (ListListener) target;
				JSONArray obj = (JSONArray) responseObj;
				try {
					ArrayList<StreetAddress> addresses = new ArrayList();
					for (int i = 0; i < obj.length(); i++) {
						String street = obj.getJSONObject(i).getString("street");
						obj.getJSONObject(i).getString("number");
						obj.getJSONObject(i).getString("municipalityCode");
						int municipalityCode = obj.getJSONObject(i).getInt("municipalityCode");
						int estateNumber = obj.getJSONObject(i).getInt("estateNumber");
						obj.getJSONObject(i).getString("neighborType");
						addresses.add(new StreetAddress(street, municipalityCode, estateNumber));
					}
					result.onListLoaded(addresses);
				} catch (JSONException e) {
					e.printStackTrace();
					result.onListLoaded(new ArrayList<>());
				}
			}
			break;
			case 24:
				parseEnvironmentData(responseObj);
				break;
			case 25:
				parseListing(responseObj);
				break;
			case 26: {
				// Kind 26: median is required but discarded. On failure the callback is not
				// called.
				AreaStatsCallback callback = (AreaStatsCallback) target;
				JSONObject obj = (JSONObject) responseObj;
				try {
					double index = obj.getDouble("index");
					int residenceDays = obj.getInt("residenceDays");
					int areaDays = obj.getInt("areaDays");
					obj.getInt("median");
					AreaStats stats = new AreaStats();
					stats.index = index;
					stats.residenceDays = residenceDays;
					stats.areaDays = areaDays;
					callback.onAreaStatsLoaded(stats);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			case 27:
				parseAdvertisements(responseObj);
				break;
			case 28:
				parseEvents(responseObj);
				break;
			default: {
				// Fallback for every other kind: view statistics. Here the ResultHandler's target
				// must be the popularity tile's ConfigHolder whose propertyView is a PropertyView.
				ResultHandler handler = (ResultHandler) target;
				// All four counters are required; a missing one skips both the shared-state update
				// and the binding.
				JSONObject obj = (JSONObject) responseObj;
				try {
					double index = obj.getDouble("index");
					int views = obj.getInt("views");
					int clicks = obj.getInt("click");
					int watchlists = obj.getInt("watchlists");
					PopularityStats stats = new PopularityStats();
					stats.index = index;
					stats.views = views;
					stats.clicks = clicks;
					stats.watchlists = watchlists;
					// The views tile keeps the listing's estateId in appState.userLevel and the
					// stats in networkService. Both are set before binding, so shared state and
					// the tile agree.
					ConfigHolder binder = (ConfigHolder) handler.target;
					GlobalVariables variables = ((MainActivity) binder.activity).appState;
					variables.userLevel = ((PropertyView) binder.propertyView).listing.estateId;
					variables.networkService = stats;
					binder.bindPopularity(stats);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	/**
	 * Builds the search suggestion list for the SearchScreen target. The id must equal the
	 * screen's lastUpdate; otherwise the call returns with no effect, so an older response cannot
	 * overwrite newer results. Suggestions with isProperty become address rows, and the rest
	 * become area rows grouped under headers.
	 */
	public void updateSuggestions(ArrayList suggestions, long id) {
		SearchScreen view = (SearchScreen) target;
		if (view.lastUpdate != id)
			return;
		// The query is read from the field at the moment results arrive, not when the request was
		// sent.
		view.query = view.searchField.getText().toString().trim();
		ArrayList<AreaSuggestion> aliasSuggestions = new ArrayList();
		ArrayList<AreaSuggestion> addressSuggestions = new ArrayList();
		ArrayList<AreaSuggestion> areaSuggestions = new ArrayList();
		for (int i = 0; i < suggestions.size(); i++) {
			if (((AreaSuggestion)suggestions.get(i)).isProperty) {
				addressSuggestions.add(((AreaSuggestion)suggestions.get(i)));
			} else {
				areaSuggestions.add(((AreaSuggestion)suggestions.get(i)));
			}
		}
		// If the server returned no addresses for a non-empty query, cached items whose
		// lower-cased street contains the trimmed query are shown instead. Otherwise the cache is
		// replaced by the new addresses, which may be empty.
		if (addressSuggestions.isEmpty() && !view.query.equals("")) {
			// fall back to cached addresses that match the query
			for (int i = 0; i < view.items.size(); i++) {
				if (((AreaSuggestion) view.items.get(i)).street.toLowerCase().contains(view.query)) {
					addressSuggestions.add((AreaSuggestion) view.items.get(i));
				}
			}
		} else {
			view.items = addressSuggestions;
		}
		ArrayList<ConfigState> result = new ArrayList();
		if (areaSuggestions.size() > 0) {
			int prevType = 0;
			for (int i = 0; i < areaSuggestions.size(); i++) {
				// A header is added each time the type changes from the previous row, so runs of
				// the same type share one header. Only the first header has no divider. Example:
				// types 20, 20, 40 give header "Kommune", two rows, then header "By" with a
				// divider and one row.
				if (areaSuggestions.get(i).type != prevType) {
					ConfigState header = new ConfigState();
					header.showDivider = prevType != 0;
					header.viewType = 0;
					prevType = areaSuggestions.get(i).type;
					String headerText = "";
					if (prevType == 20) {
						headerText = ("Kommune");
					} else if (prevType == 30 || prevType == 60) {
						headerText = ("Område");
					} else if (prevType == 42 || prevType == 40) {
						headerText = ("By");
						if (prevType == 42)
							headerText += " interval";
					} else if (prevType == 50) {
						headerText = ("Vejnavn");
					}
					header.title = headerText;
					result.add(header);
				}
				ConfigState cAlias = new ConfigState();
				AreaSuggestion aSuggestion = areaSuggestions.get(i);
				cAlias.viewType = 1;
				cAlias.title = aSuggestion.name;
				cAlias.searchText = aSuggestion.name;
				// City rows of types 40 and 42 show the zip code before the name, for example zip
				// 8000 with name X gives "8000 X".
				if (aSuggestion.type == 40 || aSuggestion.type == 42) {
					cAlias.title = (aSuggestion.zipCode + " " + aSuggestion.name);
					cAlias.searchText = (aSuggestion.zipCode + " " + aSuggestion.name);
				}
				// Each type builds its own query-parameter string; for example, type 20 with
				// areaId 101 gives "mun=101&kom=101&municipality=101". A type with no branch
				// leaves params unset.
				if (aSuggestion.type == 20) {
					String addParams = "mun=" + aSuggestion.areaId + "&kom=" + aSuggestion.areaId + "&municipality=" + aSuggestion.areaId;
					cAlias.params = addParams;
				} else if (aSuggestion.type == 40 || aSuggestion.type == 42) {
					String addParams = "inZips=" + aSuggestion.zipCode + "&iPostnr=" + aSuggestion.zipCode + "&zipCodes=" + aSuggestion.zipCode;
					cAlias.params = addParams;
				} else if (aSuggestion.type == 50) {
					cAlias.street = aSuggestion.street;
					String addParams = "inZips=" + aSuggestion.zipCode + "&iPostnr=" + aSuggestion.zipCode + "&zipCodes=" + aSuggestion.zipCode;
					cAlias.params = addParams;
				} else if (aSuggestion.type == 60) {
					String addParams = "areaid=" + aSuggestion.areaId + "&area=" + aSuggestion.areaId;
					cAlias.params = addParams;
				} else if (aSuggestion.type == 30) {
					String addParams = "inZips=" + aSuggestion.zipCode + "&iPostnr=" + aSuggestion.zipCode + "&zipCodes="
							+ aSuggestion.zipCode + "&stednavn=" + aSuggestion.place + "&place=" + aSuggestion.place;
					cAlias.params = addParams;
				}
				// The first area row is stored as the screen's default suggestion.
				if (i == 0) {
					view.suggestion = cAlias;
				}
				result.add(cAlias);
			}
		}
		if (addressSuggestions.size() > 0) {
			// The address header has a divider only when area rows come before it.
			boolean hasAliases = areaSuggestions.size() > 0;
			ConfigState aaHeader = new ConfigState();
			aaHeader.viewType = 0;
			aaHeader.showDivider = (hasAliases);
			aaHeader.title = "Gå direkte til bolig";
			result.add(aaHeader);
			ArrayList<ConfigState> addressViews = new ArrayList();
			for (int i = 0; i < addressSuggestions.size(); i++) {
				ConfigState cAddress = new ConfigState();
				cAddress.viewType = 2;
				cAddress.id = (addressSuggestions.get(i).id);
				cAddress.title = (addressSuggestions.get(i).street + ", " + addressSuggestions.get(i).zipCode + " " + addressSuggestions.get(i).city);
				cAddress.guid = (addressSuggestions.get(i).guid);
				addressViews.add(cAddress);
			}
			result.addAll(addressViews);
		}
		ArrayList<ConfigState> addresses = new ArrayList();
		RecyclerView resultsList = view.resultsList;
		// A new adapter is created for every update instead of refreshing the old one, and the
		// layout manager is set again each time.
		ListingAdapter adapter = new ListingAdapter(4);
		adapter.items = result;
		adapter.activity = view.activity;
		resultsList.setAdapter(adapter);
		view.resultsList.setVisibility(View.VISIBLE);
		view.resultsList.setLayoutManager(new LinearLayoutManager(view.activity));
	}

	/**
	 * Target must be a LeadForm. It switches the form to the sign-up prompt: hides the spinner,
	 * shows the bottom panel and routes side-panel taps to a LeadFormClickListener of kind 5.
	 */
	public void showSignupPrompt() {
		LeadForm lf = (LeadForm) target;
		MainActivity owner = lf.activity;
		AnalyticsHolder analytics = owner.analyticsTracker;
		// The event is logged only when both the tracker and the activity's FirebaseAnalytics are
		// non-null; the tracker's own analytics object is the one used.
		if (analytics != null && owner.firebaseAnalytics != null)
			((FirebaseAnalytics) analytics.analytics).logEvent("products_topdanmark", null);
		lf.errorText.setText(R.string.add_yours);
		lf.spinner.setVisibility(View.GONE);
		lf.bottomPanel.setVisibility(View.VISIBLE);
		lf.sidePanel.setOnClickListener(new LeadFormClickListener(lf, 5));
	}
}
