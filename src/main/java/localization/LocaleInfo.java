/*
 * Holds the app's locales as the single array passed in at construction.
 */
package localization;

import java.util.Locale;

/**
 * The locales of the app, most preferred first.
 */
public final class LocaleInfo {
    public final Locale[] locales;

    public LocaleInfo(Locale... locales) {
        this.locales = locales;
    }
}
