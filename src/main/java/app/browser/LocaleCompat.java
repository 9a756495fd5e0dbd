/*
 * Takes the first adjusted default locale and turns it into a language tag such as "da-DK". An
 * empty list gives null, which callers must handle.
 */
package app.browser;

import android.os.LocaleList;

/** The device's preferred locale as a language tag, for a browser's Accept-Language header. */
public final class LocaleCompat {
    private LocaleCompat() {
    }

    /** The first of the adjusted default locales as a BCP 47 tag, or null if there is none. */
    public static String getDefaultLocale() {
        LocaleList locales = LocaleList.getAdjustedDefault();
        return locales.size() > 0 ? locales.get(0).toLanguageTag() : null;
    }
}
