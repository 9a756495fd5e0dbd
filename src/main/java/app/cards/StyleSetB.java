package app.cards;

/** The second bank of the bank-selection sheet: Nordea's loan certificate. */
public final class StyleSetB {
    public static final BankStyle style = new BankStyle(
            "Nordea",
            "Nordea",
            "Lånebevis",
            "https://www.mortgagebank.example/privat/produkter/boliglaan/laanebevis.html?cid=CAMPAIGN_ID",
            "button_nordea_home_banner",
            0xFF0000A0);

    private StyleSetB() {
    }
}
