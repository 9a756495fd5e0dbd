/*
 * Carries one result row between the response parsing and the list adapters as mutable public
 * fields with no behaviour of its own, so every field keeps its default until a caller assigns it.
 */
package app.cards;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

/**
 * One entry of the result lists and cards: a listing filled from a search response (address,
 * price, size, rooms, energy class, images, agent, coordinates, sort keys), or a non-listing row
 * (ad, banner, header, action, marketing or match-prompt card) flagged by its booleans.
 *
 * Strings start empty rather than null, since the adapters call equals on some of them without
 * a null check; numbers start at 0, and id 0 marks a row that is not a listing.
 */
public final class ListingItem {
    // Ids.
    public int id;

    public int domainId;

    public int logoId;

    public String dawaId = "";

    public String markerId = "";

    // Row kind and type.
    public int kind;

    /** 1: a discreet sale ("skuffesag"), listed without a pin and shown as the compact card. */
    public int itemType;


    public int adSlot;

    public int status;

    public String type = "";

    public boolean isAd;

    public boolean isActionCard;

    public boolean isMarketingCard;

    public boolean featured;

    public String featuredText = "";

    public boolean hasSubtitle;

    // Address and texts.
    public String street = "";

    public String city = "";

    /**
     * Kept as a number, so a missing zip code reads 0 rather than an empty string.
     */
    public int zipCode;

    public String title = "";

    public String subtitle = "";

    public String note = "";

    public String pricePerMonth = "";

    public String url = "";

    public String link = "";

    public String projectSaleUrl = "";

    public String referenceCode = "";

    // Property facts.
    public int propertyType;

    /**
     * An unset price reads 0, the same as any other numeric fact left unfilled.
     */
    public int price;

    public int priceChangePercentTotal;

    public int size;

    public int plotSize;

    public int rooms;

    public String roomSize = "";

    public String spaceSize = "";

    public int floor;

    public int yearBuilt;

    public int daysOnMarket;

    public int offers;

    public String energyClass = "";

    public String highlightTypes = "";

    // Agent.
    public String agentDisplayName = "";

    public boolean premiumAgent;

    public int broker;

    public String logo = "";

    // Location.
    public double latitude;

    public double longitude;

    /**
     * Not built from latitude and longitude here; it stays null until a caller sets it, unlike the
     * strings, so readers must check it.
     */
    public LatLng position;

    // Images.
    public String imageUrl = "";

    public String thumbnailUrl = "";

    public String photoUrl = "";

    public String projectImageUrl = "";

    public String aerialId = "";

    public int banner;

    public int iconId;

    /**
     * The only image field that holds pixels rather than a URL; null until a caller loads and
     * assigns it.
     */
    public Bitmap photo;

    // Sort keys.
    public int defaultOrder;

    /**
     * Plain ints with no ordering logic here; whoever sorts decides how these keys and
     * defaultOrder are combined.
     */
    public int sortValue;

    public int secondarySortValue;

    public int tertiarySortValue;

    // Watch-list action waiting for a login, and the details it acts on.
    public int pendingAction;

    public int pendingSource;

    /**
     * Null until assigned, so code that carries out the pending action must check it first.
     */
    public ListingDetails details;
}
