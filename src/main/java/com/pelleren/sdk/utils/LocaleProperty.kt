package com.pelleren.sdk.utils

/**
 * The API locale id of the device language, as getLocale() gives it: "1054" Thai, "1033"
 * English, "1108" any other.
 */
val locale: String
    get() = getLocale()
