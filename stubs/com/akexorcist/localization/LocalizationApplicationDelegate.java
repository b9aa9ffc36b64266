// Stand-in for the akexorcist "localization" library (com.akexorcist:localization, not served by Maven Central): LocalizationApplicationDelegate.
package com.akexorcist.localization;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the application's resources in the language stored by {@link LanguageSetting}.
 */
public class LocalizationApplicationDelegate {

    private final Application application;

    public LocalizationApplicationDelegate(Application application) {
        this.application = application;
    }

    /** The base context to attach: one whose configuration carries the stored language. */
    public Context attachBaseContext(Context context) {
        Locale locale = LanguageSetting.getLanguage(context);
        Configuration current = context.getResources().getConfiguration();
        if (locale.equals(primaryLocale(current))) {
            return context;
        }
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /** The application context, with its resources set to the stored language. */
    public Context getApplicationContext(Context applicationContext) {
        applyLanguage(applicationContext);
        return applicationContext;
    }

    /** Puts the stored language back after a system configuration change. */
    public void onConfigurationChanged(Context context) {
        applyLanguage(context);
    }

    @SuppressWarnings("deprecation")
    private static void applyLanguage(Context context) {
        Locale locale = LanguageSetting.getLanguage(context);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (!locale.equals(primaryLocale(config))) {
            Configuration updated = new Configuration(config);
            updated.setLocale(locale);
            resources.updateConfiguration(updated, resources.getDisplayMetrics());
        }
    }

    @SuppressWarnings("deprecation")
    private static Locale primaryLocale(Configuration config) {
        return config.getLocales().isEmpty() ? config.locale : config.getLocales().get(0);
    }
}
