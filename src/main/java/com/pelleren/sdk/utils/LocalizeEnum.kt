package com.pelleren.sdk.utils

/**
 * The app languages with the locale id the API takes for each.
 */
enum class LocalizeEnum(val locale: String) {
    TH("1054"),
    EN("1033")
}
