/*
 * Reports and switches the app language through two stores. The top-level getLocale and
 * getLocaleString functions and the isEnglish, isLaos and isThai properties read the JVM default
 * Locale, while the Context extensions read LanguageSetting. Context.setLanguage writes both
 * stores and the resources configuration. The setLanguageEn, setLanguageLaos and setLanguageThai
 * helpers route through it before firing their callback.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale
import com.akexorcist.localization.LanguageSetting

fun getLocale(): String {
    val locale = when {
        // Thai is tested before English; any other default locale yields 1108.
        Locale.getDefault().value("th").equals("th", true) -> "1054"
        Locale.getDefault().value("en").equals("en", true) -> "1033"
        else -> "1108"
    }
    return locale
}
fun getLocaleString(): String {
    val locale = when {
        Locale.getDefault().value("th").equals("th", true) -> "TH"
        Locale.getDefault().value("en").equals("en", true) -> "EN"
        else -> "LO"
    }
    return locale
}

/**
 * These properties follow the JVM default Locale, not the language stored in LanguageSetting that the
 * Context.isXxx() functions read.
 */
val isEnglish : Boolean
    get() = getLocale().contains("1033")

val isLaos : Boolean
    get() = getLocale().contains("1108")

val isThai : Boolean
    get() = getLocale().contains("1054")

fun Context.setLanguage(locale: Locale) {
    LanguageSetting.setLanguage(this, locale)
    // Setting the JVM default keeps the top-level getters in step with LanguageSetting.
    Locale.setDefault(locale)

    val config = Configuration()
    config.locale = locale
    resources.updateConfiguration(config, null)
}

fun Context.setLanguageEn(callback : (() -> Unit)? = null) {
    LanguageSetting.setLanguage(this, Locale("en"))
    setLanguage(Locale("en"))
    // The callback runs only after the language is stored and applied.
    callback?.invoke()
}

fun Context.setLanguageLaos(callback : (() -> Unit)? = null) {
    LanguageSetting.setLanguage(this, Locale("lo"))
    setLanguage(Locale("lo"))
    callback?.invoke()
}

fun Context.setLanguageThai(callback : (() -> Unit)? = null) {
    LanguageSetting.setLanguage(this, Locale("th"))
    setLanguage(Locale("th"))
    callback?.invoke()
}

fun Context.isEnglish(): Boolean {
    return LanguageSetting.getLanguage(this).value().equals("en", true)
}

fun Context.isLaos(): Boolean {
    return LanguageSetting.getLanguage(this).value().equals("lo", true)
}

fun Context.isThai(): Boolean {
    return LanguageSetting.getLanguage(this).value().equals("th", true)
}

fun Context.getLocale(): String {
    val locale = when {
        // Unlike the top-level getLocale, a language that is neither Thai nor Lao yields 1033
        // here.
        isThai() -> "1054"
        isLaos() -> "1108"
        else -> "1033"
    }
    return locale
}

fun Configuration.getLocale(): Locale {
    // From API 24 the first entry of the locale list is used.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        locales[0]
    } else {
        @Suppress("DEPRECATION")
        locale
    }
}
