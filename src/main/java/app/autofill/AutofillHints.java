/*
 * Builds an autofill content type for each known hint name once, while the class loads, and keeps
 * only the one for "password" in PASSWORD. Each other createHint result is thrown away, so all
 * that remains of those calls is whatever createHint itself does. The shared INSTANCE is also
 * exposed through AutofillHintsAccess.
 */
package app.autofill;

import utils.NumberUtils;

/**
 * Creates the autofill content types for the known hint names; only the password type is kept.
 */
public final class AutofillHints {
    /**
     * The only instance created here; AutofillHintsAccess exposes this same object.
     */
    public static final AutofillHints INSTANCE = new AutofillHints();

    /**
     * Assigned once in the static block below, in the call for "password".
     */
    public static final PanelClickListener PASSWORD;

    static {
        // The calls run once, in the order listed; every result except the password one is
        // discarded.
        NumberUtils.createHint("username");
        PASSWORD = NumberUtils.createHint("password");
        NumberUtils.createHint("emailAddress");
        NumberUtils.createHint("newUsername");
        NumberUtils.createHint("newPassword");
        NumberUtils.createHint("postalAddress");
        NumberUtils.createHint("postalCode");
        NumberUtils.createHint("creditCardNumber");
        NumberUtils.createHint("creditCardSecurityCode");
        NumberUtils.createHint("creditCardExpirationDate");
        NumberUtils.createHint("creditCardExpirationMonth");
        NumberUtils.createHint("creditCardExpirationYear");
        NumberUtils.createHint("creditCardExpirationDay");
        NumberUtils.createHint("addressCountry");
        NumberUtils.createHint("addressRegion");
        NumberUtils.createHint("addressLocality");
        NumberUtils.createHint("streetAddress");
        NumberUtils.createHint("extendedAddress");
        NumberUtils.createHint("extendedPostalCode");
        NumberUtils.createHint("personName");
        NumberUtils.createHint("personGivenName");
        NumberUtils.createHint("personFamilyName");
        NumberUtils.createHint("personMiddleName");
        NumberUtils.createHint("personMiddleInitial");
        NumberUtils.createHint("personNamePrefix");
        NumberUtils.createHint("personNameSuffix");
        NumberUtils.createHint("phoneNumber");
        NumberUtils.createHint("phoneNumberDevice");
        NumberUtils.createHint("phoneCountryCode");
        NumberUtils.createHint("phoneNational");
        NumberUtils.createHint("gender");
        NumberUtils.createHint("birthDateFull");
        NumberUtils.createHint("birthDateDay");
        NumberUtils.createHint("birthDateMonth");
        NumberUtils.createHint("birthDateYear");
        NumberUtils.createHint("smsOTPCode");
    }
}
