/*
 * A mutable record passed between the parsers that fill it and the panels that read it. Every
 * field is public and written directly, with no checks or derived values, so renaming or retyping
 * a field here changes both sides.
 */
package app.cards;

import java.util.ArrayList;

/**
 * The details of one listing as shown in the detail panel: ids, address, facts (type, size,
 * rooms, floor, lot, build year, energy), prices and costs, agent, images, open house, links,
 * coordinates, and the saved and result id lists of the neighbourhood panel.
 *
 * One value has one name: the parsers (ImageUrlsLoader and the others) and the panels share these.
 *
 * Strings start empty rather than null, since the panels call equals, split and replace on some
 * of them without a null check; numbers start at 0.
 */
public final class ListingDetails {
    // Ids.
    public int estateId;

    public int domainId;


    public int bfeNumber;

    public String guid = "";

    public String addressId = "";

    public String photoId = "";
    /** The last map picture of the home received as base64 text (the noise map). */
    public String imageBase64 = "";

    public String flowId = "";

    public String flowAction = "";

    // Kind of listing.
    public int propertyType;

    public int listingType;

    public int regionCode;

    public int sellerType;

    // Address.
    public String street = "";

    public String city = "";

    public String addressLine = "";

    public int zipCode;

    public int referenceZip;

    public int municipality;

    public int apartmentNo;

    public String floorLevel = "";

    public String storey = "";

    public boolean showAddress;

    // Facts.
    public int size;

    public int area;

    public String registeredArea = "";

    public int lotSize;

    public int lotArea;

    public int plotSize;

    public int basementSize;
    public int rooms;

    public int bedrooms;

    public int floor;

    public int buildYear;

    public int maxStay;

    public String energyClass = "";
    // Price and costs.
    public int price;
    public int priceChangePercentTotal;

    public int downPayment;

    public int cost;

    public int exp;

    public int net;

    public int housingFee;
    public int monthlyCost;

    /**
     * Kept as a double, unlike the other money amounts, which are ints.
     */
    public double squareMeterPrice;

    public int daysForSale;

    // Agent.
    public int agentId;

    public int agentRegId;

    public String agentName = "";

    public String agentTitle = "";

    public boolean nonPremium;

    public boolean hasLogo;

    // Texts, links and flags.
    public String title = "";

    public String description = "";

    public String url = "";


    /**
     * The dates are kept as text and stay empty when unknown; nothing here parses them.
     */
    public String openHouseDate = "";

    public String auctionDate = "";

    public boolean hasPdf;

    public boolean hasTour;

    public boolean hasSaleBanner;

    public boolean saleBannerHidden;

    // Location.
    public double latitude;

    /**
     * Both coordinates start at 0, so an unset position looks the same as the point 0, 0.
     */
    public double longitude;

    // Images.
    public ArrayList imageUrls;

    /**
     * Unlike savedIds and resultIds, imageUrls above has no initial list and stays null until a
     * parser assigns one.
     */
    public String photoUrl = "";

    public String aerialPhotoUrl = "";

    // Listing ids of the neighbourhood lists (Integer elements).
    public ArrayList savedIds = new ArrayList();

    /**
     * These are raw lists, so elements come out as Object and must be cast to Integer; adding a
     * value of the wrong type is not caught here.
     */
    public ArrayList resultIds = new ArrayList();
    /** The agent's contact details, once the agent answer for this listing has arrived. */
    public app.delegate.UserInfo userData;
}
