/*
 * Shows a list of saved searches, each a MetaRecord whose summary is a URL-style query string.
 * Binding a row parses that string into a fresh SearchQueryBuilder, lets setupChips turn the
 * filters that differ from their defaults into chips inside a nested RecyclerView, and queues a
 * network request built from the builder's query. Row clicks go to listener objects that receive
 * this adapter and the bound position, and updateFavorite and openMap act on the record at a
 * position. Both list fields alias the caller's list, so rows follow changes made to it.
 */
package app.listing3;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.velretor.api.VelretorApi;
import app.velretor.api.FavoritesRequest;
import app.velretor.api.TaskDispatcher;
import app.cards.FilterChip;
import app.cards.MetaRecord;
import app.compose.host.ErrorListener;
import network.Request;
import app.listing2.ListingAdapter;
import app.images.ImageLoader;
import retry.RetryPolicy;
import app.auth.SearchQueryBuilder;
import text.StringUtils;
import utils.NumberUtils;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import model.GlobalVariables;

public final class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Read by position in getItemCount, onBindViewHolder, updateFavorite and openMap; every
     * element must be a MetaRecord or the casts throw ClassCastException.
     */
    public final ArrayList searches;
    /** The same list as searches, under the name the click listeners read. */
    public final ArrayList items;
    /**
     * Supplies string resources, image loading, the request context and the map state.
     */
    public final MainActivity activity;

    /**
     * The caller's list is stored, not copied, so later changes to it show up here once the
     * adapter is notified.
     */
    public SearchResultAdapter(MainActivity mainActivity, ArrayList arrayList) {
        new ArrayList();
        this.searches = arrayList;
        this.items = arrayList;
        this.activity = mainActivity;
        arrayList.size();
    }

    /**
     * Each call starts a new thread that runs ImageLoadTask2 in mode 1 with the URL string and
     * target view; nothing here joins or cancels it.
     */
    public final void loadImage(final ImageView imageView, final String s) {
        new Thread(new ImageLoadTask2(this, s, imageView, 1)).start();
    }

    /**
     * Rebuilds the builder's chip lists from its filter strings and installs them in the row's
     * nested recycler. Prices go to sources, the property type to districts, the other non-default
     * filters to zipCodes and the location to cities; streets then joins cities, sources, types,
     * districts and zipCodes in that order. The builder's string fields must be non-null and its
     * activity and types set, as onBindViewHolder ensures, or the equals calls throw.
     */
    public final void setupChips(ItemHolder itemHolder, SearchQueryBuilder searchQueryBuilder) {
        searchQueryBuilder.sources = new ArrayList();
        // A price chip appears when either bound is set; a missing min shows as 0 and a missing
        // max as "-". Example: min "1500000" and max "" give "1.500.000 til - kr", since German
        // grouping puts a dot every three digits.
        if (!searchQueryBuilder.priceMax.equals("") || !searchQueryBuilder.priceMin.equals("")) {
            String minPrice = searchQueryBuilder.priceMin;
            String maxPrice = searchQueryBuilder.priceMax;
            final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
            decimalFormat.setGroupingUsed(true);
            decimalFormat.setGroupingSize(3);
            if (minPrice.equals("")) {
                minPrice = "0";
            }
            if (maxPrice.equals("")) {
                maxPrice = "-";
            }
            // Only values NumberUtils.isNumeric accepts are grouped; any other text goes into the
            // label as it stands.
            if (NumberUtils.isNumeric(minPrice)) {
                minPrice = decimalFormat.format(Long.parseLong(minPrice));
            }
            if (NumberUtils.isNumeric(maxPrice)) {
                maxPrice = decimalFormat.format(Long.parseLong(maxPrice));
            }

            FilterChip filterChip = new FilterChip(ImageLoader.concat(minPrice, " til ", maxPrice, " kr"), 0, 0, true);
            searchQueryBuilder.sources.add(filterChip);
        }
        searchQueryBuilder.districts = new ArrayList();
        // The chip needs "type" in propertyTypes and a split count other than 11. Example:
        // "type=1&type=2&" splits on "type" into "", "=1&" and "=2&", three pieces, so a chip is
        // added whose label is the whole raw string.
        if (searchQueryBuilder.propertyTypes.contains("type") && searchQueryBuilder.propertyTypes.split("type").length != 11) {
            String split = searchQueryBuilder.propertyTypes;
            FilterChip filterChip = new FilterChip(split, 0, 3, true);
            filterChip.itemType = 1;
            searchQueryBuilder.districts.add(filterChip);
        }
        searchQueryBuilder.zipCodes = new ArrayList();
        String daysForSaleMin = searchQueryBuilder.daysForSaleMin;
        String daysForSaleMax = searchQueryBuilder.daysForSaleMax;
        // Empty bounds default to 0 and +100 for the label only; the label is then built by
        // appending onto the local min string.
        if (daysForSaleMin.equals("")) {
            daysForSaleMin = "0";
        }

        if (daysForSaleMax.equals("")) {
            daysForSaleMax = "+100";
        }

        MainActivity queryActivity = searchQueryBuilder.activity;
        // The singular Day string is used only when the max is exactly "1". Example: min "" and
        // max "30" give "0 til 30 " followed by the Days string.
        if (daysForSaleMax.equals("1")) {
            daysForSaleMin += " til " + daysForSaleMax + " " + queryActivity.getString(R.string.Day);
        } else {
            String days = queryActivity.getString(R.string.Days);
            daysForSaleMin += " til " + daysForSaleMax + " " + days;
        }
        FilterChip daysForSaleChip = new FilterChip(daysForSaleMin, 1, 2, true);

        String floorMin = searchQueryBuilder.floorMin;
        String floorMax = searchQueryBuilder.floorMax;
        // An empty min becomes "-1" so that it is then shown as floor_none; an empty max becomes
        // "+10".
        if (floorMin.equals("")) {
            floorMin = "-1";
        }
        if (floorMax.equals("")) {
            floorMax = "+10";
        }
        // A bound of "0" shows as the Basement string and "-1" as floor_none; other values pass
        // through. Example: min "0" and max "" give Basement, " til " and "+10".
        if (!floorMin.equals("0")) {
            if (floorMin.equals("-1")) {
                String floor_none = queryActivity.getString(R.string.floor_none);
                floorMin = floor_none;
            }
        } else {
            String floor = queryActivity.getString(R.string.Basement);
            floorMin = floor;
        }

        if (!floorMax.equals("0")) {
            if (floorMax.equals("-1")) {
                String floor_none = queryActivity.getString(R.string.floor_none);
                floorMax = floor_none;
            }
        } else {
            String basement = queryActivity.getString(R.string.Basement);
            floorMax = basement;
        }
        String floorStr = StringUtils.addParam(floorMin, " til ", floorMax);
        FilterChip floorChip = new FilterChip(floorStr, 2, 2, true);

        String energyMin = searchQueryBuilder.energyClassMin;
        String energyMax = searchQueryBuilder.energyClassMax;
        // Blank bounds, even all spaces, default to A and G, and both are upper-cased so "b" shows
        // as "B".
        if (energyMin.trim().equals("")) {
            energyMin = "A";
        }
        if (energyMax.trim().equals("")) {
            energyMax = "G";
        }
        String energy = energyMin.toUpperCase() + " til " + energyMax.toUpperCase();
        FilterChip energyChip = new FilterChip(energy, 3, 2, true);

        String buildYearMin = searchQueryBuilder.buildYearMin;
        String buildYearMax = searchQueryBuilder.buildYearMax;
        // The default max is the current calendar year, which the show test below reads again.
        Calendar calendar = Calendar.getInstance();
        String currentYear = calendar.get(Calendar.YEAR) + "";
        if (buildYearMin.equals("")) {
            buildYearMin = "1700";
        }
        if (buildYearMax.equals("")) {
            buildYearMax = currentYear;
        }
        String builtYear = StringUtils.addParam(buildYearMin, " til ", buildYearMax);
        FilterChip builtYearChip = new FilterChip(builtYear, 4, 2, true);

        String searchQuery = searchQueryBuilder.query;
        FilterChip searchQueryChip = new FilterChip(searchQuery, 5, 2, true);

        // Each flag goes through a string and back to the same boolean, which becomes the chip's
        // last argument and decides below whether the chip is shown.
        String hideSelfSale = searchQueryBuilder.hideSelfSale + "";
        String selfSaleLabel = queryActivity.getString(R.string.hide_assets_for_sale_by_owner);
        boolean selfSaleBool = Boolean.parseBoolean(hideSelfSale);
        FilterChip selfSaleChip = new FilterChip(selfSaleLabel, 6, 2, selfSaleBool);

        String hideForeclosure = searchQueryBuilder.hideForeclosure + "";
        String foreclosureLabel = queryActivity.getString(R.string.hide_foreclosure_assets);
        boolean foreclosureBool = Boolean.parseBoolean(hideForeclosure);
        FilterChip foreclosureChip = new FilterChip(foreclosureLabel, 7, 2, foreclosureBool);

        String openHouse = searchQueryBuilder.openHouseOnly + "";
        String openHouseLabel = queryActivity.getString(R.string.open_house);
        boolean openHouseBool = Boolean.parseBoolean(openHouse);
        FilterChip openHouseChip = new FilterChip(openHouseLabel, 8, 2, openHouseBool);

        String lotSizeMin = searchQueryBuilder.lotSizeMin;
        String lotSizeMax = searchQueryBuilder.lotSizeMax;
        // Lot size is not grouped, unlike the amounts in kr. Example: min "" and max "800" give "0
        // til 800 m²".
        if (lotSizeMin.equals("")) {
            lotSizeMin = "0";
        }
        if (lotSizeMax.equals("")) {
            lotSizeMax = "-";
        }
        String lotSizeStr = ImageLoader.concat(lotSizeMin, " til ", lotSizeMax, " m²");
        FilterChip lotSizeChip = new FilterChip(lotSizeStr, 9, 2, true);

        String expMin = searchQueryBuilder.expMin;
        String expMax = searchQueryBuilder.expMax;
        // Formatted like the price chip, with its own DecimalFormat, so "25000" shows as "25.000".
        final DecimalFormat expFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        expFormat.setGroupingUsed(true);
        expFormat.setGroupingSize(3);
        if (expMin.equals("")) {
            expMin = "0";
        }
        if (expMax.equals("")) {
            expMax = "-";
        }
        if (NumberUtils.isNumeric(expMin)) {
            expMin = expFormat.format(Long.parseLong(expMin));
        }
        if (NumberUtils.isNumeric(expMax)) {
            expMax = expFormat.format(Long.parseLong(expMax));
        }
        String expStr = ImageLoader.concat(expMin, " til ", expMax, " kr");
        FilterChip expChip = new FilterChip(expStr, 10, 2, true);

        String netMin = searchQueryBuilder.netMin;
        String netMax = searchQueryBuilder.netMax;
        final DecimalFormat netFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        netFormat.setGroupingUsed(true);
        netFormat.setGroupingSize(3);
        if (netMin.equals("")) {
            netMin = "0";
        }
        if (netMax.equals("")) {
            netMax = "-";
        }
        if (NumberUtils.isNumeric(netMin)) {
            netMin = netFormat.format(Long.parseLong(netMin));
        }
        if (NumberUtils.isNumeric(netMax)) {
            netMax = netFormat.format(Long.parseLong(netMax));
        }
        String netStr = ImageLoader.concat(netMin, " til ", netMax, " kr");
        FilterChip netChip = new FilterChip(netStr, 11, 2, true);

        String sizeMin = searchQueryBuilder.sizeMin;
        String sizeMax = searchQueryBuilder.sizeMax;
        if (sizeMin.equals("")) {
            sizeMin = "0";
        }
        // The label default +500 matches the "500" that the show test below treats as the default.
        if (sizeMax.equals("")) {
            sizeMax = "+500";
        }
        String sizeStr = ImageLoader.concat(sizeMin, " til ", sizeMax, " m²");
        FilterChip sizeChip = new FilterChip(sizeStr, 13, 2, true);


        String minRooms = searchQueryBuilder.roomsMin;
        String maxRooms = searchQueryBuilder.roomsMax;
        if (minRooms.equals("")) {
            minRooms = "0";
        }
        if (maxRooms.equals("")) {
            maxRooms = "+15";
        }
        String rooms = queryActivity.getResources().getString(R.string.rooms);
        String roomsStr = minRooms + " til " + maxRooms + rooms;
        FilterChip roomsChip = new FilterChip(roomsStr, 12, 2, true);

        // Only filters that differ from their defaults become chips
        if (!searchQueryBuilder.sizeMin.equals("") && !searchQueryBuilder.sizeMin.equals("0") || !searchQueryBuilder.sizeMax.equals("") && !searchQueryBuilder.sizeMax.equals("500")) {
            // Chips enter zipCodes in the order of these checks: size, rooms, exp, net, lot size,
            // days, floor, energy, build year, query, then the three flags, and they follow the
            // location, price and type chips in streets.
            searchQueryBuilder.zipCodes.add(sizeChip);
        }

        // && binds tighter than ||, so a chip is added when min is set and not "0", or max is set
        // and not its upper default. Example: roomsMin "" and roomsMax "15" add nothing, while
        // roomsMax "4" adds the chip.
        if (!searchQueryBuilder.roomsMin.equals("") && !searchQueryBuilder.roomsMin.equals("0") || !searchQueryBuilder.roomsMax.equals("") && !searchQueryBuilder.roomsMax.equals("15")) {
            searchQueryBuilder.zipCodes.add(roomsChip);
        }

        // Exp and net both count "10000" as their upper default in this test, while their labels
        // show "-" for an empty max.
        if (!searchQueryBuilder.expMin.equals("") && !searchQueryBuilder.expMin.equals("0") || !searchQueryBuilder.expMax.equals("") && !searchQueryBuilder.expMax.equals("10000")) {
            searchQueryBuilder.zipCodes.add(expChip);
        }

        if (!searchQueryBuilder.netMin.equals("") && !searchQueryBuilder.netMin.equals("0") || !searchQueryBuilder.netMax.equals("") && !searchQueryBuilder.netMax.equals("10000")) {
            searchQueryBuilder.zipCodes.add(netChip);
        }

        // Lot size counts "5000" as its upper default.
        if (!searchQueryBuilder.lotSizeMin.equals("") && !searchQueryBuilder.lotSizeMin.equals("0") || !searchQueryBuilder.lotSizeMax.equals("") && !searchQueryBuilder.lotSizeMax.equals("5000")) {
            searchQueryBuilder.zipCodes.add(lotSizeChip);
        }

        // The raw builder fields are tested here, not the label strings built above, so the
        // appended days label does not affect this check.
        if (!searchQueryBuilder.daysForSaleMin.equals("") && !searchQueryBuilder.daysForSaleMin.equals("0") || !searchQueryBuilder.daysForSaleMax.equals("") && !searchQueryBuilder.daysForSaleMax.equals("100")) {
            searchQueryBuilder.zipCodes.add(daysForSaleChip);
        }

        if (!searchQueryBuilder.floorMin.equals("") && !searchQueryBuilder.floorMin.equals("0") || !searchQueryBuilder.floorMax.equals("") && !searchQueryBuilder.floorMax.equals("10")) {
            searchQueryBuilder.zipCodes.add(floorChip);
        }

        if (!searchQueryBuilder.energyClassMin.equals("") && !searchQueryBuilder.energyClassMin.equals("A") || !searchQueryBuilder.energyClassMax.equals("") && !searchQueryBuilder.energyClassMax.equals("G")) {
            searchQueryBuilder.zipCodes.add(energyChip);
        }

        // The max counts as default only when it equals the current year at this moment.
        if (!searchQueryBuilder.buildYearMin.equals("") && !searchQueryBuilder.buildYearMin.equals("1700") || !searchQueryBuilder.buildYearMax.equals("") && !searchQueryBuilder.buildYearMax.equals("" + Calendar.getInstance().get(Calendar.YEAR))) {
            searchQueryBuilder.zipCodes.add(builtYearChip);
        }

        if (!searchQueryBuilder.query.equals("")) {
            searchQueryBuilder.zipCodes.add(searchQueryChip);
        }

        if (selfSaleBool) {
            searchQueryBuilder.zipCodes.add(selfSaleChip);
        }

        if (foreclosureBool) {
            searchQueryBuilder.zipCodes.add(foreclosureChip);
        }

        if (openHouseBool) {
            searchQueryBuilder.zipCodes.add(openHouseChip);
        }

        searchQueryBuilder.cities = new ArrayList();


        // With no street, a comma-separated location becomes one chip per part; example: "a,b"
        // gives chips "a" and "b". With a street, or no comma, the whole location is one chip, and
        // an empty location adds none.
        if (searchQueryBuilder.location.length() > 0) {
            if (searchQueryBuilder.location.contains(",") && searchQueryBuilder.street.length() == 0) {
                String[] locations = searchQueryBuilder.location.split(",");
                for (String str : locations) {
                    FilterChip locationChip = new FilterChip(str, 0, 6, true);
                    searchQueryBuilder.cities.add(locationChip);
                }
            } else {
                String location = searchQueryBuilder.location;
                FilterChip locationChip = new FilterChip(location, 0, 6, true);
                searchQueryBuilder.cities.add(locationChip);
            }
        }
        // types is only appended here, never rebuilt, so it must already be a list.
        searchQueryBuilder.streets = new ArrayList();
        searchQueryBuilder.streets.addAll(searchQueryBuilder.cities);
        searchQueryBuilder.streets.addAll(searchQueryBuilder.sources);
        searchQueryBuilder.streets.addAll(searchQueryBuilder.types);
        searchQueryBuilder.streets.addAll(searchQueryBuilder.districts);
        searchQueryBuilder.streets.addAll(searchQueryBuilder.zipCodes);


        ArrayList optionsFilters = searchQueryBuilder.streets;
        // Each call makes a new chip adapter and layout manager for the row's nested recycler,
        // replacing what a previous bind of this holder installed.
        ListingAdapter listingAdapter = new ListingAdapter(2);
        listingAdapter.items = optionsFilters;
        listingAdapter.activity = this.activity;
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this.activity).setScrollingEnabled(false).setRowStrategy(1).withLastRow(true).build();
        itemHolder.recycler.setLayoutManager(chipsLayoutManager);
        itemHolder.recycler.setAdapter(listingAdapter);
    }

    /**
     * Sends the record at position i to addFavoriteSearch with its code, its text and summary
     * URL-encoded as UTF-8, its url and its enabled flag. UTF-8 is always supported, so the empty
     * defaults remain only if encoding throws.
     */
    public final void updateFavorite(int i) {

        String encodedQuery = "";
        try {
            // URL encoding turns spaces into "+" and reserved characters into escapes; example: "a
            // b&c" becomes "a+b%26c".
            encodedQuery = URLEncoder.encode(((MetaRecord) this.searches.get(i)).summary, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String encodedTitle = "";
        try {
            encodedTitle = URLEncoder.encode(((MetaRecord) this.searches.get(i)).text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        boolean isFavorite = ((MetaRecord) this.searches.get(i)).enabled;

        String tag = ((MetaRecord) this.searches.get(i)).url;

        VelretorApi.addFavoriteSearch(((MetaRecord) this.searches.get(i)).code, this.activity, encodedTitle, encodedQuery, tag, isFavorite, true);
    }

    /** Opens the saved search at position on the map, as its row's map button does. */
    public final void openMap(int position) {
        this.activity.mapVisible = true;
        this.activity.filterState.applySearchParams(this.activity, (MetaRecord) this.searches.get(position));
    }

    @Override
    public final int getItemCount() {
        // Reads the shared list's current size, so changes to that list must be followed by a
        // notify call before the RecyclerView sees them.
        return this.searches.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type inflates the same item layout; if inflation throws InflateException the
        // method returns null instead of a holder.
        try {
            return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_meta_option, viewGroup, false));
        } catch (InflateException unused) {
            return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        // A positive filterCount hides the details area (8 is View.GONE) and shows how many
        // filters exceed three. Example: filterCount 5 gives "+2" followed by the more_filters
        // string.
        if (((MetaRecord) this.searches.get(i)).filterCount > 0) {
            itemHolder.detailsLayout.setVisibility(8);
            String moreFilters = "+" + (((MetaRecord) this.searches.get(i)).filterCount - 3) + this.activity.getString(R.string.more_filters);
            itemHolder.subtitle.setText(moreFilters);
        } else {
            itemHolder.detailsLayout.setVisibility(View.VISIBLE);
        }

        MetaRecord metaRecord = (MetaRecord) this.searches.get(i);
        // Every string field starts empty and every list new, because the parsing below appends to
        // these strings and setupChips calls equals and trim on them, which would throw on null.
        // The flags start false and are set only by matching pieces.
        SearchQueryBuilder searchQueryBuilder = new SearchQueryBuilder();
        searchQueryBuilder.sources = new ArrayList();
        searchQueryBuilder.types = new ArrayList();
        searchQueryBuilder.cities = new ArrayList();
        searchQueryBuilder.districts = new ArrayList();
        searchQueryBuilder.zipCodes = new ArrayList();
        searchQueryBuilder.streets = new ArrayList();
        searchQueryBuilder.extraQuery = "";
        searchQueryBuilder.fallbackLocation = "";
        searchQueryBuilder.localityPrefix = "";
        searchQueryBuilder.location = "";
        searchQueryBuilder.street = "";
        searchQueryBuilder.propertyTypes = "";
        searchQueryBuilder.priceMin = "";
        searchQueryBuilder.priceMax = "";
        searchQueryBuilder.expMin = "";
        searchQueryBuilder.expMax = "";
        searchQueryBuilder.netMin = "";
        searchQueryBuilder.netMax = "";
        searchQueryBuilder.roomsMin = "";
        searchQueryBuilder.roomsMax = "";
        searchQueryBuilder.sizeMin = "";
        searchQueryBuilder.sizeMax = "";
        searchQueryBuilder.energyClassMin = "";
        searchQueryBuilder.energyClassMax = "";
        searchQueryBuilder.lotSizeMin = "";
        searchQueryBuilder.lotSizeMax = "";
        searchQueryBuilder.daysForSaleMin = "";
        searchQueryBuilder.daysForSaleMax = "";
        searchQueryBuilder.buildYearMin = "";
        searchQueryBuilder.buildYearMax = "";
        searchQueryBuilder.floorMin = "";
        searchQueryBuilder.floorMax = "";
        searchQueryBuilder.query = "";
        searchQueryBuilder.polygon = "";
        searchQueryBuilder.hideForeclosure = false;
        searchQueryBuilder.hideSelfSale = false;
        searchQueryBuilder.openHouseOnly = false;
        searchQueryBuilder.activity = this.activity;
        searchQueryBuilder.locationInfo = metaRecord;

        // The saved search is a URL query string; copy each known parameter into the builder
        for (String str : metaRecord.summary.split("&")) {
            try {
                // Matched with contains, not startsWith, so every piece holding "type=" is
                // collected, each followed by "&".
                if (str.contains("type=")) {
                    searchQueryBuilder.propertyTypes = searchQueryBuilder.propertyTypes + str + "&";
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("gade=")) {
                    searchQueryBuilder.street = str.split("=")[1];
                }
                if (str.startsWith("kom=") && str.length() > 6) {
                    // "kom=", "area=" and comma-holding "iPostnr=" pieces replace extraQuery,
                    // while fraPostnr, tilPostnr and stednavn append to it, so the order of pieces
                    // in the summary decides which location text survives.
                    searchQueryBuilder.extraQuery = str;
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("iPostnr=") && str.length() > 10 && !str.contains(",")) {
                    // iPostnr and inZips keep each other: whichever comes second is appended with
                    // "&" when the other is already there, and otherwise it replaces extraQuery.
                    if (searchQueryBuilder.extraQuery.contains("inZips")) {
                        searchQueryBuilder.extraQuery += "&" + str;
                    } else {
                        searchQueryBuilder.extraQuery = str;
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("inZips=") && str.length() > 9 && !str.contains(",")) {
                    if (searchQueryBuilder.extraQuery.contains("iPostnr")) {
                        searchQueryBuilder.extraQuery += "&" + str;
                    } else {
                        searchQueryBuilder.extraQuery = str;
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("area=") && str.length() > 5) {
                    searchQueryBuilder.extraQuery = str;
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("fraPostnr=") && str.length() > 11) {
                    searchQueryBuilder.extraQuery += "&" + str;
                    searchQueryBuilder.fallbackLocation = searchQueryBuilder.extraQuery;
                    // fallbackLocation first copies extraQuery and is then overwritten with the
                    // "&fraPostnr=" marker swapped for the from string, so only this second
                    // assignment counts.
                    searchQueryBuilder.fallbackLocation = searchQueryBuilder.extraQuery.replace("&fraPostnr=", searchQueryBuilder.activity.getString(R.string.from));
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("tilPostnr=") && str.length() > 11) {
                    searchQueryBuilder.extraQuery += "&" + str;
                    // Appends the to string and the value onto fallbackLocation; example:
                    // "tilPostnr=9000" adds the to string followed by "9000".
                    searchQueryBuilder.fallbackLocation += str.replace("tilPostnr=", searchQueryBuilder.activity.getString(R.string.to));
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("iPostnr=") && str.contains(",")) {
                    searchQueryBuilder.extraQuery = str;
                    searchQueryBuilder.fallbackLocation = str;
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("stednavn=")) {
                    searchQueryBuilder.extraQuery += "&" + str;
                    searchQueryBuilder.localityPrefix = str.split("=")[1];
                    searchQueryBuilder.fallbackLocation = searchQueryBuilder.extraQuery;
                }
            } catch (Exception ignored) {
            }
            try {
                // Each prefix ends in "=", so "min=" does not match "minRooms=" or "minUdg="; only
                // the text between the first and second "=" is kept.
                if (str.startsWith("min=")) {
                    searchQueryBuilder.priceMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("max=")) {
                    searchQueryBuilder.priceMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("minUdg=")) {
                    searchQueryBuilder.expMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("maxUdg=")) {
                    searchQueryBuilder.expMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("minNet=")) {
                    searchQueryBuilder.netMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("maxNet=")) {
                    searchQueryBuilder.netMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("minRooms=")) {
                    searchQueryBuilder.roomsMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("maxRooms=")) {
                    searchQueryBuilder.roomsMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("minSize=")) {
                    searchQueryBuilder.sizeMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("maxSize=")) {
                    searchQueryBuilder.sizeMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("minEnergi=")) {
                    searchQueryBuilder.energyClassMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("maxEnergi=")) {
                    searchQueryBuilder.energyClassMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("minGardenSize=")) {
                    searchQueryBuilder.lotSizeMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("maxGardenSize=")) {
                    searchQueryBuilder.lotSizeMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("minLiggetid=")) {
                    searchQueryBuilder.daysForSaleMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("maxLiggetid=")) {
                    searchQueryBuilder.daysForSaleMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("byggetMin=")) {
                    searchQueryBuilder.buildYearMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }

            try {
                if (str.startsWith("byggetMax=")) {
                    searchQueryBuilder.buildYearMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("minEtage=")) {
                    searchQueryBuilder.floorMin = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("maxEtage=")) {
                    searchQueryBuilder.floorMax = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                // Either key fills polygon; if both appear, the later piece wins.
                if (str.startsWith("poly=") || str.startsWith("polygon=")) {
                    searchQueryBuilder.polygon = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("q=")) {
                    searchQueryBuilder.query = str.split("=")[1];
                }
            } catch (Exception ignored) {
            }
            try {
                // These flags match whole prefixes including the value, so any other value leaves
                // the flag false.
                if (str.startsWith("chain=25")) {
                    searchQueryBuilder.hideSelfSale = true;
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("openhouse=1")) {
                    searchQueryBuilder.openHouseOnly = true;
                }
            } catch (Exception ignored) {
            }
            try {
                if (str.startsWith("tvang=1")) {
                    searchQueryBuilder.hideForeclosure = true;
                }
            } catch (Exception ignored) {
            }
        }
        // buildQuery runs before setupChips, which then replaces the builder's chip lists; the
        // query string is reused below for the request.
        String query = searchQueryBuilder.buildQuery();
        setupChips(itemHolder, searchQueryBuilder);
        TaskDispatcher taskDispatcher = new TaskDispatcher(13, this, itemHolder);
        // Only the text before the first ", " is used, with spaces turned into "+". Example: "a b,
        // c" gives "a+b".
        String location = query.split(", ")[0];
        if (location.contains(" ")) {
            location = location.replace(" ", "+");
        }
        // Percent-encode the Danish letters as UTF-8 for the request URL
        String encodedLocation = location.replace("æ", "%C3%A6").replace("Æ", "%C3%86").replace("ø", "%C3%B8").replace("Ø", "%C3%98").replace("å", "%C3%A5").replace("Å", "%C3%85");
        String url = StringUtils.concat("https://api.velretor.dk/api/v2/search/results?", encodedLocation);
        // The request's listener is a TaskDispatcher built from the URL, the activity and another
        // dispatcher that holds this adapter and the holder.
        TaskDispatcher taskDispatcher1 = new TaskDispatcher(url, this.activity, taskDispatcher);
        ErrorListener errorListener = new ErrorListener(17);
        Request favoritesRequest = new FavoritesRequest(url, taskDispatcher1, errorListener, this.activity, 15, false);
        favoritesRequest.retryPolicy = new RetryPolicy(99999);
        // A request is queued on every bind, so a row bound again sends it again.
        GlobalVariables.getInstance().addToRequestQueue(favoritesRequest);
        String title = ((MetaRecord) this.searches.get(i)).text;
        itemHolder.title.setText(title);

        final boolean isfav = ((MetaRecord) this.searches.get(i)).enabled;
        // The filled heart drawable is shown when the record's enabled flag is true, and
        // clear_heart otherwise.
        if (isfav) {
            ImageLoader.load(this.activity, R.drawable.clear_heart_filled, itemHolder.image);
        } else {
            ImageLoader.load(this.activity, R.drawable.clear_heart, itemHolder.image);
        }

        final String keyword = ((MetaRecord) this.searches.get(i)).summary;

        // All listeners capture the bound position i, not the holder's current position, so they
        // read the right record only while the list is unchanged since this bind.
        itemHolder.image.setOnClickListener(new ListItemClickListener(i, 2, this, itemHolder));
        itemHolder.actionIcon.setOnClickListener(new ActionClickListener2(this, i, itemHolder));
        itemHolder.shareIcon.setOnClickListener(new ActionClickListener2(this, itemHolder, i, 1));
        itemHolder.thumb.setOnClickListener(new ActionClickListener2(this, itemHolder, i, 2));

        try {
            int badgeCount = ((MetaRecord) this.searches.get(i)).width;
            // A positive width shows closeIcon and thumb; otherwise both are INVISIBLE, which
            // keeps their layout space. Any exception here leaves their visibility as it was.
            if (badgeCount > 0) {
                itemHolder.closeIcon.setVisibility(View.VISIBLE);
                itemHolder.thumb.setVisibility(View.VISIBLE);
            } else {
                itemHolder.closeIcon.setVisibility(View.INVISIBLE);
                itemHolder.thumb.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

        // The whole row uses mode 3 of the same listener class as the share and thumb icons.
        itemHolder.root.setOnClickListener(new ActionClickListener2(this, itemHolder, i, 3));
    }


}
