package app.cards;

/**
 * No initializers: strings start null, the flag false, and the ints zero.
 */
public final class MetaRecord {
    public String summary;

    public String author;

    public String source;

    public String url;

    public String mimeType;

    public String text;

    public boolean enabled;

    public int code;

    public int width;

    public int height;

    // A saved (favourite) search of the account, as the favourites list returns it.
    public int id;
    public String name;
    public String query;
    public boolean sendMail;
    public String lastSeenDate;
    public String searchGuid;
    public String comment;
    public int newMatches;
    public int totalMatches;
    public String areaName;

    // A search row of the search list: its saved-search id, title, tag, favourite flag, the
    // number of new homes (badge), the number of filters and the area text.
    public int searchId;

    public String title;

    public String tag;

    public boolean isFavorite;

    public int badgeCount;

    public int filterCount;

    public String areaText;
}
