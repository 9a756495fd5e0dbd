/*
 * Turns the public filter fields into one listing-search query string and, as a side effect,
 * rewrites location for display. The activity is read twice: its detailsOpen flag short-circuits
 * to a fixed watchlist query, and its messageQueue turns a four-digit postal code into a city
 * name. Otherwise a base is built either from polygon alone or from extraQuery plus street, and
 * each non-empty range bound, q and the hide/open-house flags are appended in a fixed order. Every
 * String field read by buildQuery must be non-null, because equals or contains is called on it
 * directly.
 */
package app.auth;

import app.cards.MetaRecord;
import com.velretor.velretor.MainActivity;

import java.util.ArrayList;
import utils.NumberUtils;
import text.StringUtils;

/**
 * Builds the listing search query string from the current filter values.
 */
public final class SearchQueryBuilder {
    /**
     * Must be set before buildQuery; a null activity throws at the very first check.
     */
    public MainActivity activity;
    public String buildYearMax;
    public String buildYearMin;
    public ArrayList cities;
    public String daysForSaleMax;
    public String daysForSaleMin;
    public ArrayList districts;
    public String energyClassMax;
    public String energyClassMin;
    public String expMax;
    public String expMin;
    /**
     * Copied raw into the query after its "kom=" key is renamed to "municipality=", and also split
     * on '=' to derive an area name for location.
     */
    public String extraQuery;
    public String fallbackLocation;
    public String floorMax;
    public String floorMin;
    public boolean hideForeclosure;
    public boolean hideSelfSale;
    public String localityPrefix;
    public String location;
    public String lotSizeMax;
    public String lotSizeMin;
    public MetaRecord locationInfo;
    public String netMax;
    public String netMin;
    public boolean openHouseOnly;
    /**
     * When non-empty it becomes the only location filter, and extraQuery and street are left out
     * of the query.
     */
    public String polygon;
    public String priceMax;
    public String priceMin;
    public String query;
    public String roomsMax;
    public String roomsMin;
    public String sizeMax;
    public String sizeMin;
    public ArrayList sources;
    public String street;
    public ArrayList streets;
    /**
     * Expected in the form "type=1&type=2", which the builder turns into "1,2".
     */
    public String propertyTypes;
    public ArrayList types;
    public ArrayList zipCodes;

    /**
     * Returns the query string. Also updates {@link #location} for display and may shorten
     * {@link #street} to its part before the first comma.
     */
    public final String buildQuery() {
        // This branch ignores every filter and does not touch location or street.
        if (this.activity.detailsOpen) {
            return "pageSize=10&page=1&pageSize=500&searchOnlyWatchlist=true&sort=daysForSale-a";
        }
        String openHouseValue = this.openHouseOnly ? "true" : "";
        String hideBrokerValue = "true";
        String hideSelfSaleValue;
        String hideForeclosureValue;
        // Trace: both flags false gives three empty values; hideForeclosure true and hideSelfSale
        // false gives hideForclosure "", hideSelfSale "true" and hideBrokerListing "true".
        if (this.hideForeclosure || this.hideSelfSale) {
            hideForeclosureValue = this.hideForeclosure ? "" : "true";
            hideSelfSaleValue = this.hideSelfSale ? "" : "true";
        } else {
            hideBrokerValue = "";
            hideForeclosureValue = "";
            hideSelfSaleValue = "";
        }
        String path = "pageSize=10&page=1&sort=daysForSale-a";
        String basePart;
        if (!this.polygon.equals("")) {
            basePart = "pageSize=10&page=1&sort=daysForSale-a&polygon=" + this.polygon;
        } else {
            String withFilters = path;
            if (!this.extraQuery.equals("")) {
                withFilters = path + "&" + this.extraQuery.replace("kom=", "municipality=");
            }
            if (!this.street.equals("")) {
                // Writes back to the field, so "Main St 4, 2100" stays "Main St 4" after this call
                // and the location below uses the shortened form.
                if (this.street.contains(",")) {
                    this.street = this.street.split(",")[0];
                }
                withFilters = StringUtils.startParam(withFilters, "&street=").append(this.street).toString();
            }
            // Both renames act on the whole string, values included; "iPostnr" is renamed only
            // when no "zipCodes" text is present yet.
            basePart = withFilters.replace("inZips", "zipCodes");
            if (!basePart.contains("zipCodes")) {
                basePart = basePart.replace("iPostnr", "zipCodes");
            }
        }
        // Removes that exact parameter text wherever it appears; any other StartDate value is left
        // in.
        String s = basePart.replace("&StartDate=1990-05-18T13:17:01", "");
        if (!this.propertyTypes.equals("")) {
            String rawTypes = this.propertyTypes;
            // Trace: "type=1&type=2" loses "type=" to give "1&2", then '&' becomes ',' to give
            // "1,2".
            s = StringUtils.addParam(s, "&propertyType=", rawTypes.replaceAll("type=", "").replaceAll("&", ","));
        }
        // Each bound from here to floorMax is appended only when non-empty, always in this order,
        // so two bounds never swap places in the output.
        if (!this.priceMin.equals("")) {
            s = StringUtils.startParam(s, "&priceMin=").append(this.priceMin).toString();
        }
        if (!this.priceMax.equals("")) {
            s = StringUtils.startParam(s, "&priceMax=").append(this.priceMax).toString();
        }
        if (!this.roomsMin.equals("")) {
            s = StringUtils.startParam(s, "&roomsMin=").append(this.roomsMin).toString();
        }
        if (!this.roomsMax.equals("")) {
            s = StringUtils.startParam(s, "&roomsMax=").append(this.roomsMax).toString();
        }
        if (!this.sizeMin.equals("")) {
            s = StringUtils.startParam(s, "&sizeMin=").append(this.sizeMin).toString();
        }
        if (!this.sizeMax.equals("")) {
            s = StringUtils.startParam(s, "&sizeMax=").append(this.sizeMax).toString();
        }
        if (!this.energyClassMin.equals("")) {
            s = StringUtils.startParam(s, "&energyClassMin=").append(this.energyClassMin).toString();
        }
        if (!this.energyClassMax.equals("")) {
            s = StringUtils.startParam(s, "&energyClassMax=").append(this.energyClassMax).toString();
        }
        if (!this.lotSizeMin.equals("")) {
            s = StringUtils.startParam(s, "&lotSizeMin=").append(this.lotSizeMin).toString();
        }
        if (!this.lotSizeMax.equals("")) {
            s = StringUtils.startParam(s, "&lotSizeMax=").append(this.lotSizeMax).toString();
        }
        if (!this.netMin.equals("")) {
            s = StringUtils.startParam(s, "&netMin=").append(this.netMin).toString();
        }
        if (!this.netMax.equals("")) {
            s = StringUtils.startParam(s, "&netMax=").append(this.netMax).toString();
        }
        if (!this.expMin.equals("")) {
            s = StringUtils.startParam(s, "&expMin=").append(this.expMin).toString();
        }
        if (!this.expMax.equals("")) {
            s = StringUtils.startParam(s, "&expMax=").append(this.expMax).toString();
        }
        if (!this.daysForSaleMin.equals("")) {
            s = StringUtils.startParam(s, "&daysForSaleMin=").append(this.daysForSaleMin).toString();
        }
        if (!this.daysForSaleMax.equals("")) {
            s = StringUtils.startParam(s, "&daysForSaleMax=").append(this.daysForSaleMax).toString();
        }
        if (!this.buildYearMin.equals("")) {
            s = StringUtils.startParam(s, "&buildYearMin=").append(this.buildYearMin).toString();
        }
        if (!this.buildYearMax.equals("")) {
            s = StringUtils.startParam(s, "&buildYearMax=").append(this.buildYearMax).toString();
        }
        if (!this.floorMin.equals("")) {
            s = StringUtils.startParam(s, "&floorMin=").append(this.floorMin).toString();
        }
        if (!this.floorMax.equals("")) {
            s = StringUtils.startParam(s, "&floorMax=").append(this.floorMax).toString();
        }
        String withQuery = s;
        if (!this.query.equals("")) {
            withQuery = StringUtils.startParam(withQuery, "&q=").append(this.query).toString();
        }
        String withOpenHouse = StringUtils.addParam(withQuery, "&openHouse=", openHouseValue);
        // hideForclosure is concatenated directly rather than through addParam, so
        // "&hideForclosure=" ends every non-watchlist query even when its value is empty.
        String result = StringUtils.addParam(StringUtils.addParam(withOpenHouse, "&hideSelfSale=", hideSelfSaleValue),
                "&hideBrokerListing=", hideBrokerValue) + "&hideForclosure=" + hideForeclosureValue;
        // Only the "kom=" key in extraQuery above is renamed, so user values such as q or
        // street are kept as entered.
        // Priority order: street, then locationInfo's mimeType, then fallbackLocation. If all
        // three are empty, the earlier location is kept.
        if (!this.street.equals("")) {
            this.location = this.street;
        } else if (!this.locationInfo.mimeType.equals("")) {
            this.location = this.locationInfo.mimeType;
        } else if (!this.fallbackLocation.equals("")) {
            this.location = this.fallbackLocation;
        }
        try {
            // Trace: location "2100" is four digits, so if isPostalCode accepts it, it becomes " "
            // plus the city name from the activity's messageQueue; a failed parse or lookup drops
            // into the catch below.
            if (this.location.trim().length() == 4 && NumberUtils.isPostalCode(this.location.trim())) {
                this.location = " " + (String) this.activity.messageQueue.getCityName(Integer.parseInt(this.location.trim()));
            }
            if (this.location.contains("stednavn")) {
                this.location = this.localityPrefix + ", " + this.location;
            }
        } catch (Exception e) {
            // a failed lookup leaves the location as it is
        }
        // This runs outside the try, so an extraQuery that contains "area" but no '=' throws
        // ArrayIndexOutOfBoundsException; with "area=5&x=1" split gives "5&x" as the area code.
        if (this.extraQuery.contains("area")) {
            String[] split = this.extraQuery.split("=");
            String areaCode = split[1];
            this.location = NumberUtils.areaName(areaCode);
        }
        // result was fixed before location was changed, so the location rewrites above never reach
        // the returned query.
        return result;
    }
}
