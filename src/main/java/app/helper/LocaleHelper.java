package app.helper;

import java.util.Locale;

/**
 * The app follows the device locale.
 */
public class LocaleHelper {
    /**
     * Read on each call, so a changed device locale is picked up.
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * The language code of the current locale, such as "zh" or "en".
     */
    public static String getLanguage() {
        return getLocale().getLanguage();
    }
}
