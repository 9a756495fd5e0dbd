package app.cards;

/**
 * One partner bank of the bank-selection sheet: the key stored as "previousSelectedBank", the name
 * shown, what it offers, the page its button opens, the analytics event of a click and its colour.
 */
public class BankStyle {
    public final String key;
    public final String name;
    public final String offer;
    public final String url;
    public final String event;
    /** ARGB colour of the bank's card. */
    public final int color;

    public BankStyle(String key, String name, String offer, String url, String event, int color) {
        this.key = key;
        this.name = name;
        this.offer = offer;
        this.url = url;
        this.event = event;
        this.color = color;
    }
}
