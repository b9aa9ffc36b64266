package com.samsung.th.galaxyappcenter.util;

import android.content.Context;

import com.pelleren.sdk.utils.LocaleUtilsKtKt;
import com.samsung.th.galaxyappcenter.UserLogin;

import java.util.Locale;

/**
 * The language the user chose, as the older screens keep it: UserLogin's locale id ("1033"
 * English, "1054" Thai, "1108" Lao). Applying it goes through the SDK's setLanguage, so it is also
 * the language the localization LanguageSetting stores.
 */
public class LanguageSetting {

    /**
     * The Locale of the chosen locale id; with none chosen, the language stored by the
     * localization LanguageSetting (the device's language until one is set).
     */
    public static Locale GetLocale(Context context) {
        String localeId = UserLogin.GetLocale(context);
        if ("1033".equals(localeId)) {
            return new Locale("en");
        } else if ("1054".equals(localeId)) {
            return new Locale("th");
        } else if ("1108".equals(localeId)) {
            return new Locale("lo");
        }
        return com.akexorcist.localization.LanguageSetting.getLanguage(context);
    }

    /**
     * Puts the chosen language on the app's resources and the default Locale, so the texts
     * loaded next are in it.
     */
    public static void SetLanguage(Context context) {
        LocaleUtilsKtKt.setLanguage(context, GetLocale(context));
    }
}
