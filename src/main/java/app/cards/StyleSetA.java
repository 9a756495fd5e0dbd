package app.cards;

/** The first bank of the bank-selection sheet: Jyske Bank's "boligklar" home-buyer check. */
public final class StyleSetA {
    public static final BankStyle style = new BankStyle(
            "Jyske",
            "Jyske Bank",
            "Boligklar på 2 timer",
            "https://www.partnerbank.example/bolig/boligkoeb/boligklar-paa-2-timer?partnerid=PARTNER_ID&mtm_campaign=Homeportal&mtm_source=Homeportal&mtm_medium=app&mtm_content=boligklar-forsiden&mtm_group=Homeportal",
            "button_jyskebank_home_banner",
            0xFF006E3C);

    private StyleSetA() {
    }
}
