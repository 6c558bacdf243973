/*
 * Derives a context whose resources resolve in a chosen locale, leaving the given context as it
 * was.
 */
package app.base;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class ContextUtils {
    /**
     * A context whose resources resolve in the given locale.
     */
    public static Context wrap(Context context, Locale locale) {
        // Copied first so that setLocale leaves the configuration the given context still uses
        // unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
