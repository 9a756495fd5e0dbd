/*
 * Interface that supplies the locale configuration as a ModelHolder and turns language tags into
 * Locale values.
 */
package localization;

import java.util.Locale;

/**
 * Gives the app's locale configuration and reads locales from their language tags.
 */
public interface BudgetController {
    ModelHolder getLocaleConfig();

    Locale parseLocale(String localeTag);
}
