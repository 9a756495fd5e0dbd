/*
 * A plain holder the price-history parser fills; the strings are null until set.
 */
package app.cards;

/**
 * One event of a home's price history: its date, the event type in lower case ("rise", "drop",
 * ...), the price after the event and the amount the price moved with it.
 */
public class TimelineEvent {
    public String date;
    public String type;
    public double change;
    public int price;

    public TimelineEvent() {
    }
}
