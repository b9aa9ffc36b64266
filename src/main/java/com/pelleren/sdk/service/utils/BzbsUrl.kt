/*
 * Appends the logistic status path, with the parcel number as its code query, to the given base
 * and adds no separator.
 */
package com.pelleren.sdk.service.utils

fun logistic(baseUrlMiscBuzz: String, parcelNo: String) = baseUrlMiscBuzz + "logistic/status.html?code=" + parcelNo
