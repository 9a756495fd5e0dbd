/*
 * A plain holder; the name starts empty and every count and tax value starts at 0 until the
 * response is read.
 */
package app.cards;

/**
 * Municipality facts for a listing (name, citizens, schools and the tax rates and amounts), as
 * read from the estate's municipality response and cached in GlobalVariables.
 */
public final class FeedbackModel {
    public String municipalityName = "";

    public int citizens;

    public float landTaxPercentage;

    public int schools;

    public float municipalityTax;

    public float propertyTax;

    public float landTaxAmount;
}
