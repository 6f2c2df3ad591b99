package azan.prayer.times.sweden.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the language stored under "perf_lang" to a context. It reads the context's own default
 * preferences, since attachBaseContext calls it before RootApplication.onCreate.
 */
public class LocaleManager {

    /**
     * Sets the default Locale and the context's resource configuration in place and returns the
     * same context. With no language stored the context is left as it is.
     */
    public static Context setLocale(Context context) {
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString("perf_lang", "");
        if (lang.isEmpty()) {
            return context;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }
}
