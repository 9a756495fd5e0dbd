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

    // A saved (favourite) search of the account, as the favourites list returns it: code is its
    // id, text its name, summary its query, enabled its e-mail alert, author its last-seen date,
    // url its comment, width its number of new matches and mimeType its area.
    public String searchGuid;
    public int totalMatches;

    // A search row of the search list: the number of filters and the area text.
    public int filterCount;

    public String areaText;
}
