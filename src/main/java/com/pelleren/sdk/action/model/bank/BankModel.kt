/*
 * Describes a bank as Gson reads it from JSON; keys absent from the payload leave their fields
 * null or false.
 */
package com.pelleren.sdk.action.model.bank

import com.google.gson.annotations.SerializedName

open class BankModel {
    @SerializedName("AppsVisibility")
    var appsVisibility: String? = null

    @SerializedName("BankShortCode")
    var bankShortCode: String? = null

    @SerializedName("Code")
    var code: String? = null

    @SerializedName("IsIncludeTopup")
    var isIncludeTopup: Boolean = false

    @SerializedName("Name")
    var name: String? = null
}
