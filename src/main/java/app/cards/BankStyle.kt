/*
 * Two fixed bank entries, each built once as a Kotlin object. @JvmField turns each style into a
 * static field, so Java reads StyleSetA.style directly without a getter.
 */
package app.cards

/**
 * One partner bank of the bank-selection sheet: the key stored as "previousSelectedBank", the name
 * shown, what it offers, the page its button opens, the analytics event of a click and its colour
 * (ARGB).
 */
class BankStyle(
    @JvmField val key: String,
    @JvmField val name: String,
    @JvmField val offer: String,
    @JvmField val url: String,
    @JvmField val event: String,
    @JvmField val color: Int
)

/** The first bank of the bank-selection sheet: Jyske Bank's "boligklar" home-buyer check. */
object StyleSetA {
    /**
     * The hex literal exceeds Int, so it is a Long; toInt keeps the low 32 bits, giving an opaque
     * ARGB colour stored as a negative Int.
     */
    @JvmField
    val style = BankStyle(
        "Jyske",
        "Jyske Bank",
        "Boligklar på 2 timer",
        "https://www.partnerbank.example/bolig/boligkoeb/boligklar-paa-2-timer?partnerid=PARTNER_ID&mtm_campaign=Homeportal&mtm_source=Homeportal&mtm_medium=app&mtm_content=boligklar-forsiden&mtm_group=Homeportal",
        "button_jyskebank_home_banner",
        0xFF006E3C.toInt()
    )
}

/** The second bank of the bank-selection sheet: Nordea's loan certificate. */
object StyleSetB {
    /**
     * All values are constants, so every reader gets the same instance with the same colour and
     * link.
     */
    @JvmField
    val style = BankStyle(
        "Nordea",
        "Nordea",
        "Lånebevis",
        "https://www.mortgagebank.example/privat/produkter/boliglaan/laanebevis.html?cid=CAMPAIGN_ID",
        "button_nordea_home_banner",
        0xFF0000A0.toInt()
    )
}
