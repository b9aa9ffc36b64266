// Stand-in for the akexorcist "localization" library (com.akexorcist:localization, not served by Maven Central): LanguageSetting.
package com.akexorcist.localization;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Stores the language the user chose, in the app's shared preferences. Until one is chosen the
 * device language is reported.
 */
public final class LanguageSetting {

    private static final String PREFERENCE_LANGUAGE = "pref_language";
    private static final String KEY_LANGUAGE = "key_language";

    private LanguageSetting() {
    }

    public static void setLanguage(Context context, Locale locale) {
        preferences(context).edit().putString(KEY_LANGUAGE, locale.toString()).apply();
    }

    public static Locale getLanguage(Context context) {
        String stored = preferences(context).getString(KEY_LANGUAGE, null);
        if (stored == null || stored.isEmpty()) {
            return Locale.getDefault();
        }
        // Locale.toString() form: language, or language_COUNTRY
        String[] parts = stored.split("_", -1);
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_LANGUAGE, Context.MODE_PRIVATE);
    }
}
