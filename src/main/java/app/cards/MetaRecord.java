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
}
