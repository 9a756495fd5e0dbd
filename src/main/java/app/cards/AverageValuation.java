/*
 * A mutable holder filled field by field from the reply keys named beside each field. The 0 and
 * empty-string defaults already match the failed-request state, so an unfilled object reads as
 * having no values.
 */
package app.cards;

/**
 * The dingeo valuation answer for one property: the link to its valuation page and the amounts of
 * the valuation sources. An amount of 0 or less means that source gave no value; a failed request
 * leaves every amount at 0 and the link empty.
 */
public final class AverageValuation {
    // "dingeoUrl": the property's page on dingeo.
    public String dingeoUrl = "";

    // "avmValue": the automated valuation model.
    public int avmValue;

    // "velretorValue": the app's own estimate.
    public int velretorValue;

    // "nordeaValue": the bank's estimate.
    public int nordeaValue;

    // "offvurderingValue": the public property valuation.
    public int publicValuation;

    // "rkrValue" and "justeretrkrValue": the area price level and its adjusted value.
    public int rkrValue;

    /**
     * Read from "justeretrkrValue"; as with the other amounts, 0 or less means no value.
     */
    public int adjustedRkrValue;

    // "udbudsprisValue": the asking price.
    public int askingPrice;
}
