/*
 * Immutable wrapper around a platform LocaleList, returned by BudgetController.getLocaleConfig.
 */
package localization;

import android.os.LocaleList;

/**
 * The locale configuration of the app: the list of locales it is shown in.
 */
public final class ModelHolder {
    public final LocaleList locales;

    public ModelHolder(LocaleList locales) {
        this.locales = locales;
    }
}
