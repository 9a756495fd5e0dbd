/*
 * Static helper that turns the app's LocaleInfo into a platform LocaleList. Its private
 * constructor prevents instances.
 */
package locales;

import android.os.LocaleList;

import localization.LocaleInfo;

/**
 * Helpers for locale lists.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** The platform locale list of the given locales, in the same order. */
    public static LocaleList resolve(LocaleInfo info) {
        return new LocaleList(info.locales);
    }
}
