package com.pelleren.sdk.utils

/**
 * One key and its value, e.g. a query parameter taken from a scheme or web url.
 */
data class KeyValue(val key: String, val value: String)
