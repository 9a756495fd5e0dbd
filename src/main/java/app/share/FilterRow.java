package app.share;

/**
 * The property valuation row of a home's card: the views that the valuation answer (looked up by
 * the home's BFE number) is written into by the request's result handler.
 */
public final class FilterRow {
    /** The MainActivity showing the card; null once the card is gone. */
    public Object activity;

    /** The row itself (a View in a LinearLayout); its height is changed when there is no value. */
    public Object container;

    /** The TextView for the property value. */
    public Object valueText;

    /** The TextView for the land value, or the notice that no valuation is available. */
    public Object landValueText;
}
